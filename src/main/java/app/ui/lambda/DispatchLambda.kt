/*
 * One lambda class stands in for many two-argument render callbacks. It stores three untyped
 * slots, an integer `changed` and a `kind` selector, all fixed at construction. When invoked with
 * a composer and an integer of flags, it switches on `kind`, casts the slots to the types its
 * target expects and forwards them along with the composer. Kind 15 has its body inline: it draws
 * one selectable chip for each label/tag pair in a list. The secondary constructor builds that
 * case and reuses `changed` to carry the selected index.
 */
package app.ui.lambda

import a2.t1_2
import android.content.Context
import app.callbacks.o1_2
import app.callbacks.u2_2
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import kotlin.jvm.internal.Lambda
import app.checkout.dispatch.s1_2
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.h5_2
import app.ui.lambdas5.x8_2
import y1.j1_2

/** Two-argument lambda (composer, changed flags) whose body is selected by [kind]. */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val changed: Int,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Maps items, scope and state to the first, second and third slots, stores selectedIndex in
     * `changed` and fixes kind at 15, so only branch 15 reads these values.
     */
    constructor(items: List<*>, selectedIndex: Int, scope: vo.i0_2, state: g0.n0_2) :
        this(items, scope, state, selectedIndex, 15)

    /**
     * Both arguments are cast unchecked: a non-t0.n_2 composer or a non-Number second argument
     * throws ClassCastException. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        renderContent(p1 as t0.n_2, (p2 as Number).toInt())
        return Unit
    }

    /**
     * Only branch 15 reads changedFlags. Every other branch derives the flags it forwards from the
     * stored `changed`, with bit 1 set; for example, changed 4 gives 5 before aa.a_2.n2.
     */
    private fun renderContent(composer: t0.n_2, changedFlags: Int) {
        // Kinds 0 to 24 have their own branches. Any other value, including negatives, falls to
        // the final else call. A slot whose type does not match its branch throws
        // ClassCastException.
        when (kind) {
            0 -> f0.d0_2.g(
                first as f0.u0_2,
                second as f0.g0_2,
                third as j1_2,
                composer,
                aa.a_2.n2(1 or changed)
            )

            // Branches 1 and 6 call a method on the first object and pass the second slot without
            // a cast.
            1 -> (first as f0.f1_2).e(second, third as Function2<*, *, *>, composer, aa.a_2.n2(1 or changed))
            2 -> aa.a_2.u(
                first as f1.p_2,
                second as s1_2,
                third as Function2<*, *, *>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            3 -> cc.b_2.M(
                first as m0.n_2,
                second as m0.j_2,
                third as Function2<*, *, *>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            4 -> n0.g_2.a(
                first as c0.z_2,
                second as Function2<*, *, *>,
                third as Function2<*, *, *>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            // This branch forwards both the second and third slots uncast to the first object's f.
            5 -> (first as b1.e_2).f(second, third, composer, 1 or aa.a_2.n2(changed))
            6 -> (first as c1.j_2).e(second, third as Function2<*, *, *>, composer, aa.a_2.n2(1 or changed))
            7 -> o1_2.a(
                first as t1_2,
                second as u2_2,
                third as Function2<*, *, *>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            8 -> z5.j0_2.h(
                first as a5.n_2,
                second as c1.e_2,
                third as Function2<*, *, *>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            // Here the second slot must be a String and the third a no-argument function.
            9 -> x7.a_2.q(first as f1.p_2, second as String, third as Function0<*>, composer, aa.a_2.n2(1 or changed))
            10 -> ni.o_2.a(
                first as ve.i_2,
                second as o2.a0_2,
                third as Function1<*, *>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            11 -> x7.a_2.j(
                first as jh.u_2,
                second as Function0<*>,
                third as Function0<*>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            12 -> ca.f_2.x(
                first as List<*>,
                second as li.j0_2,
                third as Function1<*, *>,
                composer,
                aa.a_2.n2(1 or changed)
            )

            13 -> ca.f_2.s(
                first as cg.c_2,
                second as Function1<*, *>,
                third as Boolean,
                composer,
                aa.a_2.n2(1 or changed)
            )

            14 -> aa.a_2.M(first as vg.b_2, second as Function1<*, *>, third as Function0<*>, composer, aa.a_2.n2(1 or changed))
            15 -> {
                // This is the only check that reads changedFlags. For example, flags 2 masked with
                // 0xb give 2, so when D() is true the composer's R() runs and nothing is drawn.
                // Flags 3 give 3, so the chips are always drawn.
                if ((changedFlags and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // In this branch the third slot is cast to g0.k0_2, not to the state type the
                // secondary constructor takes.
                val items = first as List<*>
                val scope = second as vo.i0_2
                val optionSelectedCallback = third as g0.k0_2
                // An empty list draws nothing. Each item must be a Pair of two Strings, or the
                // cast throws.
                items.forEachIndexed { index, item ->
                    val pair = item as Pair<*, *>
                    val label = pair.first as String
                    val tag = pair.second as String
                    // `changed` holds the selected index here. With selectedIndex 2 only the third
                    // chip is selected, and with -1 or an out-of-range index none is.
                    val selected = changed == index
                    val spacing = ph.i_2.c(composer).h
                    val chipColors = h3_2.c(composer).f()
                    val base = f1.m_2.b
                    val composerImpl = composer as t0.r_2
                    // Remembered value keyed on the tag
                    composerImpl.X(-1275282396)
                    val tagChanged = composerImpl.h(tag)
                    val remembered = composerImpl.M()
                    // The stored value is reused only when h(tag) reports no change and M() did
                    // not return the t0.m_2.a sentinel. Otherwise a new function is built from the
                    // tag via x9.b_2.c.
                    val testId = (if (!tagChanged && remembered !== t0.m_2.a) remembered else x9.b_2.c(tag, 11, composerImpl)) as Function1<*, *>
                    composerImpl.v(false)
                    // The test-id function from the lookup above is attached to the base modifier.
                    val modifier = g2.l_2.a(base, false, testId)
                    // The click callback captures scope, the selection callback and this index, so
                    // each chip reports its own position. The label is wrapped through h6.h_2.n
                    // before it reaches x8_2.a.
                    x8_2.a(
                        selected,
                        ug.f_2(scope, optionSelectedCallback, index, 0),
                        modifier,
                        false,
                        h6.h_2.n(composerImpl, 1046494829, y7.x_2(label, 2)),
                        null,
                        null,
                        spacing,
                        chipColors,
                        composerImpl,
                        24576,
                        104
                    )
                }
            }

            16 -> ub.b_2.f(first as Context, second as vg.b_2, third as Function1<*, *>, composer, aa.a_2.n2(changed or 1))
            17 -> ca.f_2.n(
                first as bh.g_2,
                second as String,
                third as f1.p_2,
                composer,
                aa.a_2.n2(changed or 1)
            )

            18 -> cc.b_2.g(
                first as jh.u_2,
                second as Function0<*>,
                third as Function3<*, *, *, *>,
                composer,
                aa.a_2.n2(changed or 1)
            )

            19 -> cc.b_2.I(
                first as oh.i_2,
                second as oh.i_2,
                third as li.b1_2,
                composer,
                aa.a_2.n2(changed or 1)
            )

            20 -> cc.b_2.K(
                first as List<*>,
                second as List<*>,
                third as Function2<*, *, *>,
                composer,
                aa.a_2.n2(changed or 1)
            )

            21 -> cc.b_2.T0(
                first as String,
                second as List<*>,
                third as Function2<*, *, *>,
                composer,
                aa.a_2.n2(changed or 1)
            )

            // Kinds 22 and 23 take the activity from the first slot. Kind 22 passes it as an
            // argument, while kind 23 calls a member on it.
            22 -> DeveloperSettingsActivity.renderLabeledItem(
                first as DeveloperSettingsActivity,
                second as String,
                third as String,
                composer,
                aa.a_2.n2(changed or 1)
            )

            23 -> (first as DeveloperSettingsActivity).renderFeatureFlagToggle(
                second as bi.b_2,
                third as bi.a_2,
                composer,
                aa.a_2.n2(changed or 1)
            )

            24 -> ca.f_2.B0(
                first as uj.k_2,
                second as Function0<*>,
                third as h5_2,
                composer,
                aa.a_2.n2(changed or 1)
            )

            else -> bk.b_2.m(
                first as f1.p_2,
                second as xk.o_2,
                third as Function0<*>,
                composer,
                aa.a_2.n2(changed or 1)
            )
        }
    }
}
