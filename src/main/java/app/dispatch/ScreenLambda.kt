/*
 * Bundles many unrelated callbacks into one two-argument function object whose behaviour is picked
 * by caseIndex at call time. invoke handles case 0 by computing column sizes and start positions
 * for a grid, and case 5 by deriving an offset from two numbers and a threshold. Every other index
 * goes to render, which treats the arguments as a composer and a changed-bits integer. render runs
 * one body per index, either through a private helper or inline, and each body reads its inputs
 * only from the three captures, cast to the types it expects. Every render body starts with the
 * same early-exit check on the changed bits, then builds modifiers and emits children through the
 * Jetpack Compose foundation and layout libraries.
 */
package app.dispatch

import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.callbacks.f1_2
import app.callbacks.o1_2
import app.ui.compose2.h1_2
import app.ui.compose2.i1_2
import app.ui.compose2.p1_2
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import digital.riag.appsolution.loginint.presentation.LoginIntActivity
import app.dispatch.a_2
import app.dispatch.b_2
import app.dispatch.m0_2
import app.dispatch.t_2
import java.time.LocalDateTime
import app.ui2.a1_2
import kotlin.jvm.internal.Lambda
import app.ui.lambdas3.m1_2
import app.checkout.dispatch.c1_2
import app.checkout.dispatch.e1_2
import app.ui.lambdas5.c4_2
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.h5_2
import app.ui.lambdas5.ia_2
import app.ui.lambdas5.ja_2
import app.ui.lambdas5.k1_2
import app.ui.lambdas5.m4_2
import app.ui.lambdas5.r3_2
import app.ui.lambdas5.r5_2
import app.ui.lambdas5.x1_2
import app.ui.lambdas5.z3_2
import t0.j1_2
import t0.q2_2
import t0.s3_2
import app.ui.compose4.q1_2
import app.ui.compose4.w1_2
import app.ui.compose4.w2_2

// Shared two-argument lambda; caseIndex selects which body runs, the three captures are its inputs.
@Suppress("UNCHECKED_CAST")
class ScreenLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction. invoke checks it for 0 and 5, and render maps 1–4, 6, 7 and 9–22 to
     * their bodies. So 8, any value above 22 and any negative value fall to render's else branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The captures are untyped and each case casts them itself. An object of the wrong type for a
     * given caseIndex therefore fails with ClassCastException only when that case runs, not at
     * construction.
     */
    @JvmField
    val firstCapture: Any?

    @JvmField
    val secondCapture: Any?

    @JvmField
    val thirdCapture: Any?

    constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, caseIndex: Int) : super(2) {
        // Stores the captures in argument order; nothing is checked here.
        this.caseIndex = caseIndex
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * Typed overload. Its first parameter lands in secondCapture and its second in firstCapture,
     * so callers pass (j1_2, h1_2, ...) in a different order from the generic constructor. Case 6
     * reads exactly this layout: a j1_2 in secondCapture and an h1_2 in firstCapture.
     */
    constructor(secondCapture: j1_2, firstCapture: h1_2, thirdCapture: Function<*>?, caseIndex: Int) : super(2) {
        this.caseIndex = caseIndex
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * Case 1: builds a modifier chain for an input area from the e1_2 in secondCapture and wraps
     * the f1.p_2 from firstCapture around it. It then hands the final modifier, plus a content
     * lambda built from thirdCapture and the same e1_2, to vo.l0_2.h.
     */
    private fun renderInputField(composer: t0.n_2, changed: Int) {
        // Early exit shared by every render body. D() is consulted only when changed and 0xb
        // equals 2; if D() is true, R() runs and nothing else is emitted. For example, changed = 6
        // gives 6 and 11 = 2 and reaches the check, while changed = 3 gives 3 and skips it.
        if ((changed and 0xb) == 2) {
            val impl = composer as t0.r_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        val keyState = firstCapture as f1.p_2
        val pair = secondCapture as e1_2
        // Starts as the base modifier f1.m_2.b and is read once for the conditional wrap inside
        // baseInput. It may be replaced further down, and that replacement reaches only the final
        // chain passed to vo.l0_2.h, not baseInput.
        var extraModifier: f1.p_2 = f1.m_2.b
        val dragObserver = m0.a0_2(pair, 3)
        // Nested from the inside out. The v1.k0_2.a wrap with c1_2 applies only when pair.e() is
        // true. The layout, focus and foundation helpers are then applied in turn, with m0.b0_2
        // callbacks tagged 4 and 5 and with pair.h as an extra input.
        val baseInput = androidx.compose.foundation.c_2.b(
            androidx.compose.ui.focus.a_2.j(
                androidx.compose.ui.focus.a_2.d(
                    androidx.compose.ui.layout.a_2.l(
                        if (pair.e()) v1.k0_2.a(extraModifier, Unit, c1_2(pair, dragObserver, null)) else extraModifier,
                        m0.b0_2(pair, 4),
                    ),
                    pair.h,
                ),
                m0.b0_2(pair, 5),
            ),
            false, 3,
        )
        // Key handling is layered on baseInput. First comes a v1.k0_2.a wrap keyed by the integer
        // literal, with m0.k0_2 around the handler tagged 6. Then the androidx key helper c is
        // applied with the callback tagged 7.
        val keyHandler = m0.b0_2(pair, 6)
        val keySource = androidx.compose.ui.input.key.a_2.c(
            v1.k0_2.a(baseInput, 8675309, m0.k0_2(keyHandler, null)),
            m0.b0_2(pair, 7),
        )
        // The replacement needs all four of these to hold: pair.d() is non-null, pair.g() is true,
        // pair.f() gives a selection whose a and b differ, and w1_2.a() returns true. A selection
        // with a equal to b leaves extraModifier at the base value.
        if (pair.d() != null && pair.g()) {
            val selection = pair.f()
            if (selection != null && selection.a != selection.b && w1_2.a()) {
                val magnifier = w.e_2(pair, 6)
                extraModifier = u9.l_2.o(extraModifier, b2.t_2.E, magnifier)
            }
        }
        // Composition order: keyState wraps keySource, which wraps extraModifier. thirdCapture may
        // be null and is passed as is to c0.w_2 together with tag 5 and the e1_2.
        vo.l0_2.h(
            keyState.n(keySource.n(extraModifier)),
            h6.h_2.n(composer, 1375295262, c0.w_2(5, thirdCapture as Function2<*, *, *>?, pair)),
            composer, 48, 0,
        )
    }

    /**
     * Case 2: emits a column node and places two optional slots inside it through n0.g_2.a. The
     * third capture is passed on separately to rm.d_2.s.
     */
    private fun renderScaffoldSlots(composer: t0.n_2, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = composer as t0.r_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        // A null body or top becomes a null slot argument rather than an empty lambda, so n0.g_2.a
        // sees exactly which slots were supplied.
        val body = firstCapture as Function2<*, *, *>?
        val top = secondCapture as Function2<*, *, *>?
        val bottom = thirdCapture as Function2<*, *, *>?
        val impl = composer as t0.r_2
        impl.X(-483455358)
        val modifier = f1.m_2.b
        val columnMeasure = c0.y_2.a(c0.l_2.c, f1.a_2.m, impl)
        impl.X(-1323940314)
        val compoundKey = impl.P
        val localMap = impl.q()
        val nodeFactory = a2.l_2.b
        val skippableContent = androidx.compose.ui.layout.a_2.k(modifier)
        // The node steps below need impl.a to be a t0.e_2. Otherwise aa.a_2.t1() is called and a
        // NullPointerException is thrown before any node is emitted.
        val validApplier = impl.a is t0.e_2
        if (!validApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        impl.a0()
        // Node emission: when O is true the factory a2.l_2.b is passed to p; otherwise m0() is
        // called. In both paths b2 then applies the measure policy and the local map through the
        // a2.l_2 setters. The same sequence repeats in every body that emits a layout node.
        if (impl.O) {
            impl.p(nodeFactory)
        } else {
            impl.m0()
        }
        aa.a_2.b2(impl, columnMeasure, a2.l_2.f)
        aa.a_2.b2(impl, localMap, a2.l_2.e)
        val setCompositeKeyHash = a2.l_2.i
        // The key hash setter runs when O is true or when M() returns something other than the
        // compound key read from P before the node steps; otherwise it is skipped.
        if (impl.O || impl.M() != compoundKey) {
            rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
        }
        rm.d_2.r(0, skippableContent, q2_2(impl), impl, 2058660585)
        n0.g_2.a(
            c0.a0_2.a,
            if (body != null) h6.h_2.n(impl, 620104160, n0.b_2(body, 1)) else null,
            if (top != null) h6.h_2.n(impl, 1965858367, n0.b_2(top, 3)) else null,
            impl, 6,
        )
        // bottom may be null and is passed through unchanged.
        rm.d_2.s(0, bottom, impl, false, true)
        impl.v(false)
        impl.v(false)
    }

    /**
     * Case 3: reads an l1.t_2 from the s3_2 value and converts its field a through l1.t_2.d and
     * k1_2.a.b. The result goes to cc.b_2.r together with a content lambda over the h1_2 and the
     * optional Function3.
     */
    private fun renderChipRow(composer: t0.n_2, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = composer as t0.r_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        val colorList = firstCapture as h1_2?
        val state = secondCapture as s3_2
        // state.value is cast to l1.t_2 at render time, so the s3_2 must hold that type whenever
        // this case runs.
        val overlay = thirdCapture as Function3<*, *, *, *>?
        cc.b_2.r(
            k1_2.a.b(l1.t_2.d((state.value as l1.t_2).a)),
            h6.h_2.n(composer, -1699085201, n0.u0_2(colorList, overlay, 1)),
            composer, 48,
        )
    }

    /**
     * Case 4: pads the f1.p_2 from firstCapture with 0 and m4_2.c under flag 1, then applies
     * layout helper v and foundation helper n with the optional w2_2. It emits a column whose
     * content is the Function3 in thirdCapture.
     */
    private fun renderPaddedColumn(composer: t0.n_2, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = composer as t0.r_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        val columnModifier = androidx.compose.foundation.a_2.n(
            androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.layout.a_2.p(firstCapture as f1.p_2, 0.0f, m4_2.c, 1),
            ),
            secondCapture as w2_2?,
        )
        // Unlike most slots this cast targets a non-null type, so a null thirdCapture fails here
        // before any node work starts.
        val content = thirdCapture as Function3<Any?, Any?, Any?, Any?>
        val impl = composer as t0.r_2
        impl.X(-483455358)
        val column = c0.y_2.a(c0.l_2.c, f1.a_2.m, impl)
        impl.X(-1323940314)
        val compoundKey = impl.P
        val localMap = impl.q()
        val nodeFactory = a2.l_2.b
        val skippableContent = androidx.compose.ui.layout.a_2.k(columnModifier)
        if (impl.a !is t0.e_2) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        impl.a0()
        if (impl.O) {
            impl.p(nodeFactory)
        } else {
            impl.m0()
        }
        aa.a_2.b2(impl, column, a2.l_2.f)
        aa.a_2.b2(impl, localMap, a2.l_2.e)
        val setCompositeKeyHash = a2.l_2.i
        if (impl.O || impl.M() != compoundKey) {
            rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
        }
        rm.d_2.r(0, skippableContent, q2_2(impl), impl, 2058660585)
        // The content receives c0.a0_2.a, the composer and the fixed flag 6; the changed bits of
        // this call are not forwarded.
        content.invoke(c0.a0_2.a, impl, 6)
        impl.v(false)
        impl.v(true)
        impl.v(false)
        impl.v(false)
    }

    /**
     * Case 6: emits a box whose modifier goes through layout helper i with the string "border". It
     * is then passed to draw helper g with w.r_2, built from the colour held in the j1_2 and the
     * optional h1_2. The optional content runs inside the box.
     */
    private fun renderBorderedBox(composer: t0.n_2, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = composer as t0.r_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        val borderModifier = androidx.compose.ui.layout.a_2.i(f1.m_2.b, "border")
        // The j1_2 value must be a k1.f_2. Its field a is read on each run of this body, so a new
        // value takes effect the next time the body runs.
        val borderColor = ((secondCapture as j1_2).value as k1.f_2).a
        val clip = firstCapture as h1_2?
        val shape = r5_2.a
        val bordered = androidx.compose.ui.draw.a_2.g(borderModifier, w.r_2(borderColor, clip, 5))
        val content = thirdCapture as Function2<Any?, Any?, Any?>?
        val impl = composer as t0.r_2
        impl.X(733328855)
        val boxMeasure = c0.r_2.c(f1.a_2.a, true, impl)
        impl.X(-1323940314)
        val compoundKey = impl.P
        val localMap = impl.q()
        val nodeFactory = a2.l_2.b
        val skippableContent = androidx.compose.ui.layout.a_2.k(bordered)
        if (impl.a !is t0.e_2) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        impl.a0()
        if (impl.O) {
            impl.p(nodeFactory)
        } else {
            impl.m0()
        }
        aa.a_2.b2(impl, boxMeasure, a2.l_2.f)
        aa.a_2.b2(impl, localMap, a2.l_2.e)
        val setCompositeKeyHash = a2.l_2.i
        if (impl.O || impl.M() != compoundKey) {
            rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
        }
        rm.d_2.r(0, skippableContent, q2_2(impl), impl, 2058660585)
        impl.X(1661575907)
        // Content is optional. With a null thirdCapture the box is still emitted, just empty;
        // otherwise content runs with the composer and 0.
        if (content != null) {
            content.invoke(impl, 0)
        }
        rm.d_2.y(impl, false, false, true, false)
        impl.v(false)
    }

    /**
     * Case 7: forwards all three captures, each possibly null, to o1_2.a with the fixed flag 72.
     */
    private fun renderStateContent(composer: t0.n_2, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = composer as t0.r_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        o1_2.a(firstCapture as b2.z_2?, secondCapture as f1_2?, thirdCapture as Function2<*, *, *>?, composer, 72)
    }

    /**
     * Dispatches by caseIndex to the composable bodies. The locals above the when are shared by
     * the inline cases. emptyValue is the object compared by identity with M() results to decide
     * whether a new value must be built and stored.
     */
    fun render(composer: t0.n_2, changed: Int) {
        val startAlignment = f1.a_2.m
        val topAlignment = f1.a_2.k
        val emptyValue = t0.m_2.a
        val zero = 0
        val baseModifier = f1.m_2.b
        when (caseIndex) {
            1 -> renderInputField(composer, changed)
            2 -> renderScaffoldSlots(composer, changed)
            3 -> renderChipRow(composer, changed)
            4 -> renderPaddedColumn(composer, changed)
            6 -> renderBorderedBox(composer, changed)
            7 -> renderStateContent(composer, changed)
            // Case 9: draws a clickable icon only when item.a.u differs from the empty string;
            // otherwise the branch emits nothing and returns.
            9 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val item = firstCapture as o2.a0_2
                if (item.a.u != "") {
                    // The vector in ub.b_2.c is built on the first render that finds it null and
                    // is then stored back. Later renders of any instance reuse that same object.
                    var closeIcon = ub.b_2.c
                    if (closeIcon == null) {
                        // Builder named "Filled.Clear" with 24 by 24 sizes. The path commands that
                        // follow fill pathVector.v, which p1.f_2.a adds to the builder with a
                        // solid l1.t_2.b colour.
                        val builder = p1.f_2("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val clipPathData: List<*> = p1.j0_2.a
                        val color = l1.t0_2(l1.t_2.b)
                        val pathVector = i.s0_2(8)
                        pathVector.R(19.0f, 6.41f)
                        pathVector.P(17.59f, 5.0f)
                        pathVector.P(12.0f, 10.59f)
                        pathVector.P(6.41f, 5.0f)
                        pathVector.P(5.0f, 6.41f)
                        pathVector.P(10.59f, 12.0f)
                        pathVector.P(5.0f, 17.59f)
                        pathVector.P(6.41f, 19.0f)
                        pathVector.P(12.0f, 13.41f)
                        pathVector.P(17.59f, 19.0f)
                        pathVector.P(19.0f, 17.59f)
                        pathVector.P(13.41f, 12.0f)
                        pathVector.D()
                        p1.f_2.a(builder, pathVector.v as ArrayList<*>, color)
                        closeIcon = builder.b()
                        ub.b_2.c = closeIcon
                    }
                    val buttonTint = l1.t_2.f
                    // Background from l1.t_2.d with shape j0.h_2.a, then ph.k_2.c through layout
                    // helper n, then layout helper d_2.k with 12.
                    val padded = androidx.compose.foundation.layout.d_2.k(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.a_2.d(baseModifier, l1.t_2.d, j0.h_2.a),
                            ph.k_2.c,
                        ),
                        12f,
                    )
                    val impl = composer as t0.r_2
                    impl.X(-2071234514)
                    val onClick = secondCapture as Function1<*, *>?
                    val onClickChanged = impl.j(onClick)
                    val iconOnClick = thirdCapture as Function1<*, *>?
                    val callbacksChanged = onClickChanged or impl.j(iconOnClick)
                    var buttonRemember = impl.M()
                    // A new t_2 tagged 27 over both callbacks is built and stored with j0 when
                    // either j call returned true or M() gave emptyValue. Otherwise the stored one
                    // is reused as the click action.
                    if (callbacksChanged || buttonRemember === emptyValue) {
                        buttonRemember = t_2(27, onClick, iconOnClick)
                        impl.j0(buttonRemember)
                    }
                    val clickAction = buttonRemember as Function0<*>
                    impl.v(false)
                    // Empty content description and the tint l1.t_2.f. The click action is
                    // attached through foundation helper i with false and flag 7.
                    c4_2.b(
                        closeIcon, "", androidx.compose.foundation.a_2.i(padded, false, clickAction, 7), buttonTint,
                        impl, 3120, 0,
                    )
                }
                return
            }
            // Case 10: renders a chip for the ff.g_2 items in secondCapture. The count is capped
            // by component.b.b unless the j1_2 in thirdCapture holds true.
            10 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val component = firstCapture as of.h_2
                // A null cap becomes 0, and a cap of 0 makes the branch below show every item.
                val maxVisible = component.b.b
                val borders: Int
                if (maxVisible != null) {
                    borders = maxVisible
                } else {
                    borders = 0
                }
                val isCompact = thirdCapture as j1_2
                val defaultChips = of.b_2.a
                // The capped view runs only when the flag is false and the cap is non-zero.
                // Otherwise the else branch shows all items, each with an of.a_2 tagged 0.
                if (!(isCompact.value as Boolean) && borders != 0) {
                    val impl = composer as t0.r_2
                    impl.X(-967514843)
                    impl.X(-967514762)
                    val articles = secondCapture as List<*>
                    // Renders the list that xm.f_2.N1 returns for the cap, each item with an
                    // of.a_2 click tagged 1.
                    for (subcategory in xm.f_2.N1(articles as Iterable<*>, borders) as List<ff.g_2>) {
                        of.b_2.b(null, subcategory.a, of.a_2(component, subcategory, 1), impl, 0, 1)
                    }
                    impl.v(false)
                    // The overflow count comes from the full list. For example, 7 items with a cap
                    // of 3 give count 4 and a chip labelled "+4"; 3 or fewer items give no chip.
                    val count = articles.size - borders
                    if (count > 0) {
                        val label = "+" + count
                        impl.X(-967514314)
                        val remembered = impl.M()
                        // The overflow chip's lambda is built from the flag by rm.d_2.o tagged 6
                        // only when M() returns emptyValue. After that the stored one is reused,
                        // with no change check on the flag holder.
                        val selectLambda = (if (remembered === emptyValue) rm.d_2.o(isCompact, 6, impl) else remembered) as Function1<*, *>
                        impl.v(false)
                        of.b_2.b(null, label, selectLambda, impl, 384, 1)
                    }
                    impl.v(false)
                } else {
                    val impl = composer as t0.r_2
                    impl.X(-967515136)
                    for (subcategory in secondCapture as List<ff.g_2>) {
                        of.b_2.b(null, subcategory.a, of.a_2(component, subcategory, 0), impl, 0, 1)
                    }
                    impl.v(false)
                }
                return
            }
            // Case 11: resolves the oh.i_2 through ca.f_2.k1 and passes it, with the optional
            // callback and content, to cc.b_2.P0. The trailing null, 0 and 8 are fixed.
            11 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val link = firstCapture as oh.i_2
                val detail = secondCapture as Function0<*>?
                cc.b_2.P0(ca.f_2.k1(link, composer), detail, thirdCapture as Function3<*, *, *, *>?, null, composer, 0, 8)
                return
            }
            // Case 12: calls z3_2.a with secondCapture as its callback, a modifier from g2.l_2.a,
            // and content built by w.g_2 tag 22 from the p1.g_2 in thirdCapture.
            12 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val impl = composer as t0.r_2
                impl.X(378562687)
                val showClose = firstCapture as String?
                val clean = impl.h(showClose)
                var remembered = impl.M()
                if (clean || remembered === emptyValue) {
                    remembered = lh.k0_2(showClose, 6)
                    impl.j0(remembered)
                }
                val cleanupCallback = remembered as Function1<*, *>
                impl.v(false)
                val clickableModifier = g2.l_2.a(baseModifier, false, cleanupCallback)
                z3_2.a(
                    secondCapture as Function0<*>?, clickableModifier, false, null,
                    h6.h_2.n(impl, 440619845, w.g_2(thirdCapture as p1.g_2?, 22)), impl, 24576, 12,
                )
                return
            }
            // Case 13: reads field a from the ph.m_2 and from the ph.j_2 and passes both, with the
            // optional content, to x1_2.i. The third argument is left null.
            13 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                x1_2.i(
                    (firstCapture as ph.m_2).a, (secondCapture as ph.j_2).a, null,
                    thirdCapture as Function2<*, *, *>?, composer, 48, 4,
                )
                return
            }
            // Case 14: a row holding a spacer sized 2, an icon from button.b sized 24, a spacer
            // sized 16 and the text of button.a. The row is clickable only when button.c is
            // present.
            14 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val rowModifier = androidx.compose.foundation.layout.d_2.c(firstCapture as f1.p_2, 1.0f)
                val button = secondCapture as fj.y_2
                val link = button.c
                val copyChecker = thirdCapture as Context
                // When button.c is null the row gets no click. Otherwise kj.d0_2, built from the
                // link, the Context in thirdCapture and tag 0, becomes the click action. Padding 8
                // under flag 1 is applied in both cases.
                val paddedRow = androidx.compose.foundation.layout.a_2.p(
                    if (link != null) {
                        androidx.compose.foundation.a_2.i(rowModifier, false, kj.d0_2(link, copyChecker, 0), 7)
                    } else {
                        rowModifier
                    },
                    0.0f, 8f, 1,
                )
                val impl = composer as t0.r_2
                impl.X(693286680)
                val rowMeasure = p1_2.a(c0.l_2.a, topAlignment, impl)
                impl.X(-1323940314)
                val compoundKey = impl.P
                val localMap = impl.q()
                val nodeFactory = a2.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.k(paddedRow)
                if (impl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                impl.a0()
                if (impl.O) {
                    impl.p(nodeFactory)
                } else {
                    impl.m0()
                }
                aa.a_2.b2(impl, rowMeasure, a2.l_2.f)
                aa.a_2.b2(impl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                if (impl.O || impl.M() != compoundKey) {
                    rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
                }
                // rm.d_2.x receives the content built from paddedRow and the zero flag; the
                // children below are emitted after it.
                rm.d_2.x(impl, skippableContent, impl, zero, 2058660585)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.o(baseModifier, 2f), impl)
                aa.a_2.D(
                    lh.r0_2(button.b), androidx.compose.foundation.layout.d_2.k(baseModifier, 24f), null, null, null,
                    impl, 48, 28,
                )
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.o(baseModifier, 16f), impl)
                // The text style comes from the n0.e1_2.a local, read through n, cast to n0.c1_2
                // and taken from its f().
                cc.b_2.i(
                    ca.f_2.k1(button.a, impl), null, (impl.n(n0.e1_2.a) as n0.c1_2).f(), null, 0, 0, 0, null, impl, 0,
                    250,
                )
                rm.d_2.y(impl, false, true, false, false)
                return
            }
            // Case 15: a row with a background from h3_2.c(composer).k() and an optional click,
            // followed by a title from menuItem.d().
            15 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val rowStyle = c0.l_2.g
                val rowBase = androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0f),
                    h3_2.c(composer).k(), l1.l0_2.a,
                )
                val menuItem = firstCapture as fj.j0_2
                // c() decides whether the row is clickable. Null leaves rowBase as is. Non-null is
                // combined by d0.r_2 tag 19 with the optional Context and Function0 into the click
                // action, and the whole modifier then goes through g2.l_2.a with a1_2 tag 2.
                val clickModifier = menuItem.c()
                val openLambda = secondCapture as Context?
                val dismissLambda = thirdCapture as Function0<*>?
                val clickableModifier = g2.l_2.a(
                    androidx.compose.foundation.layout.a_2.n(
                        if (clickModifier != null) {
                            androidx.compose.foundation.a_2.i(
                                rowBase, false, d0.r_2(clickModifier, openLambda, dismissLambda, 19), 7,
                            )
                        } else {
                            rowBase
                        },
                        ph.k_2.f,
                    ),
                    false, a1_2(menuItem, 2),
                )
                val impl = composer as t0.r_2
                impl.X(693286680)
                val column = p1_2.a(rowStyle, topAlignment, impl)
                impl.X(-1323940314)
                val compoundKey = impl.P
                val localMap = impl.q()
                val nodeFactory = a2.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.k(clickableModifier)
                if (impl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                impl.a0()
                if (impl.O) {
                    impl.p(nodeFactory)
                } else {
                    impl.m0()
                }
                aa.a_2.b2(impl, column, a2.l_2.f)
                aa.a_2.b2(impl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                if (impl.O || impl.M() != compoundKey) {
                    rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
                }
                // Unlike most bodies, the content built from the modifier is invoked directly
                // through v with a fresh q2_2. This is followed by X with the literal that other
                // bodies pass to rm.d_2.x.
                skippableContent.v(q2_2(impl), impl, zero)
                impl.X(2058660585)
                val titleModifier = androidx.compose.foundation.layout.d_2.c(
                    g2.l_2.a(baseModifier, false, a1_2(menuItem, 3)), 1.0f,
                )
                // The title modifier passes baseModifier through g2.l_2.a with a1_2 tag 3 and then
                // d_2.c with 1.0.
                ia_2.b(
                    menuItem.d(), titleModifier, ph.i_2.c(impl).h, p1.b_2.B(17), null, null, null, 0L, null,
                    t2.i_2(3), 0L, 2, false, 1, 0, null, null, impl, 3072, 3120, 120304,
                )
                rm.d_2.y(impl, false, true, false, false)
                return
            }
            // Case 16: a row spaced by c0.l_2.g(8) with one cc.b_2.T0 call per string in
            // firstCapture. Each call gets the same optional list and function from the other
            // captures, and an empty string list gives a row with no children.
            16 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val fillWidth = androidx.compose.foundation.a_2.k(baseModifier, androidx.compose.foundation.a_2.l(composer))
                // Foundation helper k applies the value that helper l reads from the composer, and
                // layout helper o then adds 12 and 0.
                val columnMeasureWithStartPadding = androidx.compose.foundation.layout.a_2.o(fillWidth, 12f, 0f)
                val horizontalArrangement = c0.l_2.g(8f)
                val artistLines = firstCapture as List<String>
                val productLines = secondCapture as List<*>?
                val productIds = thirdCapture as Function2<*, *, *>?
                val impl = composer as t0.r_2
                impl.X(693286680)
                val rowMeasure = p1_2.a(horizontalArrangement, f1.a_2.j, impl)
                impl.X(-1323940314)
                val compoundKey = impl.P
                val localMap = impl.q()
                val nodeFactory = a2.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.k(columnMeasureWithStartPadding)
                if (impl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                impl.a0()
                if (impl.O) {
                    impl.p(nodeFactory)
                } else {
                    impl.m0()
                }
                aa.a_2.b2(impl, rowMeasure, a2.l_2.f)
                aa.a_2.b2(impl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                if (impl.O || impl.M() != compoundKey) {
                    rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
                }
                rm.d_2.x(impl, skippableContent, impl, zero, 2058660585)
                impl.X(-1856487799)
                for (line in artistLines) {
                    cc.b_2.T0(line, productLines, productIds, impl, 64)
                }
                rm.d_2.y(impl, false, false, true, false)
                impl.v(false)
                return
            }
            // Case 17: shows firstCapture when the j1_2 value is true and secondCapture otherwise;
            // either one may be null.
            17 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val labelProvider: s3_2 = thirdCapture as j1_2
                val activityFlag = DeveloperSettingsActivity.I
                ia_2.b(
                    if (labelProvider.value as Boolean) firstCapture as String? else secondCapture as String?,
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070,
                )
                return
            }
            // Case 18: a column with a heading from activity.r, two text fields bound to the j1_2
            // holders in secondCapture and thirdCapture, and a button. The button's action is
            // d0.r_2 tag 22 over the activity and both holders.
            18 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val bodyModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, ph.k_2.d)
                val activity = firstCapture as DeveloperSettingsActivity
                val settings = secondCapture as j1_2
                val showButton = thirdCapture as j1_2
                val impl = composer as t0.r_2
                impl.X(-483455358)
                val settingsMeasure = c0.y_2.a(c0.l_2.c, startAlignment, impl)
                impl.X(-1323940314)
                val compoundKey = impl.P
                val localMap = impl.q()
                val nodeFactory = a2.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.k(bodyModifier)
                if (impl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                impl.a0()
                if (impl.O) {
                    impl.p(nodeFactory)
                } else {
                    impl.m0()
                }
                aa.a_2.b2(impl, settingsMeasure, a2.l_2.f)
                aa.a_2.b2(impl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                if (impl.O || impl.M() != compoundKey) {
                    rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
                }
                rm.d_2.x(impl, skippableContent, impl, zero, 2058660585)
                activity.r(
                    64, impl,
                    p1.b_2.R(at.billa.international.czech.R.string.developer_settings_test_credentials, impl),
                )
                val firstValue = settings.value as String?
                val firstFieldModifier = androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0f)
                impl.X(285438320)
                val rememberedFirst = impl.M()
                // Change handlers are built by rm.d_2.o, tags 22 and 23, only when M() returns
                // emptyValue. Each field therefore keeps its first handler for as long as its
                // stored value exists.
                val onFirstChange = (if (rememberedFirst === emptyValue) rm.d_2.o(settings, 22, impl) else rememberedFirst) as Function1<*, *>
                impl.v(false)
                // Both fields share the same flags. They differ only in value, handler, the nj.h_2
                // lambda tagged 5 or 6, and the literal passed to h6.h_2.n.
                r5_2.a(
                    firstValue, onFirstChange, firstFieldModifier, false, false, null,
                    h6.h_2.n(impl, -1214732374, nj.h_2(activity, 5)), null, null, null, false, null, null, null,
                    true, 0, 0, null, null, null, impl, 1573296, 24576, 1032120,
                )
                val secondValue = showButton.value as String?
                val secondFieldModifier = androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0f)
                impl.X(285438720)
                val rememberedSecond = impl.M()
                val onSecondChange = (if (rememberedSecond === emptyValue) rm.d_2.o(showButton, 23, impl) else rememberedSecond) as Function1<*, *>
                impl.v(false)
                r5_2.a(
                    secondValue, onSecondChange, secondFieldModifier, false, false, null,
                    h6.h_2.n(impl, -857706541, nj.h_2(activity, 6)), null, null, null, false, null, null, null,
                    true, 0, 0, null, null, null, impl, 1573296, 24576, 1032120,
                )
                val buttonPadding = ph.k_2.c
                // The same ph.k_2.c is used for all four arguments of i1_2.
                val contentPadding = i1_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                x1_2.c(
                    d0.r_2(activity, settings, showButton, 22), null, false, null, null, null, null, null,
                    contentPadding, nj.d_2.c, impl, 805306368, 254,
                )
                rm.d_2.y(impl, false, true, false, false)
                return
            }
            // Case 19: passes the three optional captures to ca.f_2.B0 with the flag 512.
            19 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val booleanTracker = firstCapture as uj.k_2?
                val rowBuilders = secondCapture as Function0<*>?
                val onFocus = thirdCapture as h5_2?
                ca.f_2.B0(booleanTracker, rowBuilders, onFocus, composer, 512)
                return
            }
            // Case 20: reads the s3_2 value as a Boolean on each render. It passes that value to
            // cc.b_2.Z along with the m1_2 and an ek.f_2 tag 1 wrapper of the optional
            // LoginIntActivity.
            20 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val layoutDirection = firstCapture as m1_2?
                val pagePadding = secondCapture as LoginIntActivity?
                val shouldShowDemoLogin = thirdCapture as s3_2
                cc.b_2.Z(
                    layoutDirection,
                    ek.f_2(pagePadding, 1),
                    shouldShowDemoLogin.value as Boolean, composer, 8,
                )
                return
            }
            // Case 21: n0.s0_2.c gets zk.f_2.a and two content lambdas: of.g0_2 tag 7 over the
            // first callback, and q1_2 tag 18 over the yk.i_2 and the second callback.
            21 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                val tabContentProvider = firstCapture as Function0<*>?
                val contentReveal = secondCapture as yk.i_2?
                val onBackPressedCallback = thirdCapture as Function0<*>?
                n0.s0_2.c(
                    zk.f_2.a, null,
                    h6.h_2.n(composer, 615211994, of.g0_2(7, tabContentProvider)),
                    h6.h_2.n(composer, -250910973, q1_2(18, contentReveal, onBackPressedCallback)),
                    0L, 0L, 0.0f, composer, 3462, 114,
                )
                return
            }
            // Case 22: a card column built from store.a, in this order: optional logo, address
            // line, optional distance, optional status badge, optional notice row, and a final
            // ca.f_2.d0 call.
            22 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                // The Context comes from a composition local read through n, not from the
                // captures. It is passed to bk.b_2.C and ll.e_2.a below.
                val localContext = AndroidCompositionLocals_androidKt.b
                val impl = composer as t0.r_2
                val context = impl.n(localContext) as Context
                val cardModifier = firstCapture as f1.p_2
                val largeSpacing = 16f
                // Card modifier chain: 16 through layout helper p with flag 2, then layout helper
                // r with 16 and 8 under flag 5, then d_2.c with 1.0.
                val horizontalPadded = androidx.compose.foundation.layout.a_2.p(cardModifier, largeSpacing, 0.0f, 2)
                val smallSpacing = 8f
                val bodyModifier = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.a_2.r(horizontalPadded, 0.0f, largeSpacing, 0.0f, smallSpacing, 5),
                    1.0f,
                )
                val store = secondCapture as ll.g0_2
                val storeTime = thirdCapture as LocalDateTime?
                impl.X(-483455358)
                val bodyMeasure = c0.y_2.a(c0.l_2.c, startAlignment, impl)
                impl.X(-1323940314)
                val compoundKey = impl.P
                val localMap = impl.q()
                val nodeFactory = a2.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.k(bodyModifier)
                // Computed once and reused for the nested notice row, as are the node factory and
                // the setters.
                val validApplier = impl.a is t0.e_2
                if (!validApplier) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                impl.a0()
                if (impl.O) {
                    impl.p(nodeFactory)
                } else {
                    impl.m0()
                }
                val setMeasurePolicy = a2.l_2.f
                aa.a_2.b2(impl, bodyMeasure, setMeasurePolicy)
                val setLocalMap = a2.l_2.e
                aa.a_2.b2(impl, localMap, setLocalMap)
                val setCompositeKeyHash = a2.l_2.i
                if (impl.O || impl.M() != compoundKey) {
                    rm.d_2.t(compoundKey, impl, compoundKey, setCompositeKeyHash)
                }
                rm.d_2.x(impl, skippableContent, impl, zero, 2058660585)
                impl.X(198736361)
                val storeData = store.a
                impl.X(-1249929683)
                val logo = storeData.l
                // The logo is drawn only when storeData.l exists and its u is non-null. u goes
                // through e0_2.L, and w becomes the description.
                if (logo?.u != null) {
                    val logoModifier = androidx.compose.foundation.layout.d_2.q(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, 0.0f, 0.0f, 4f, 7),
                            20f, 0.0f, 2,
                        ),
                        60f, 0.0f, 2,
                    )
                    val contentScale: fp.r_2 = y1.k_2.b
                    val alignment: f1.g_2 = f1.a_2.d
                    val logoImage = storeData.l
                    androidx.compose.foundation.a_2.b(
                        androidx.work.e0_2.L(logoImage.u, impl, 0, 30), logoImage.w, logoModifier, alignment,
                        contentScale, 0.0f, null, impl, 28032, 96,
                    )
                }
                impl.v(false)
                // Joins e, c and d with a comma and a space. For example, e = A, c = B and d = C
                // give "A,B C".
                val address = "${storeData.e},${storeData.c} ${storeData.d}"
                val addressColor = h3_2.c(impl).f()
                cc.b_2.N0(
                    address, androidx.compose.foundation.c_2.b(baseModifier, true, 2), addressColor, null, 0, 0,
                    null, impl, 0, 120,
                )
                impl.X(-1249928895)
                val distance = storeData.i
                // A null i skips the distance line; otherwise bk.b_2.C turns it into text using
                // the Context.
                if (distance != null) {
                    val distanceModifier = androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13),
                        true, 2,
                    )
                    cc.b_2.j(
                        bk.b_2.C(distance, context), distanceModifier, ph.i_2.c(impl).b, null, 0, 0, null, impl, 0,
                        120,
                    )
                }
                impl.v(false)
                impl.X(-1249928523)
                // The badge needs ll.e_2.c to be non-null and storeData.a() to be false. c is then
                // called again to pick the colour: true gives the openStore colour, and any other
                // value gives closedStore.
                if (ll.e_2.c(storeData, storeTime) != null && !storeData.a()) {
                    val statusModifier = androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13),
                        true, 2,
                    )
                    val statusColor: Long
                    if (ll.e_2.c(storeData, storeTime) == true) {
                        impl.X(809537211)
                        statusColor = p1.b_2.k(at.billa.international.czech.R.color.openStore, impl)
                        impl.v(false)
                    } else {
                        impl.X(809537321)
                        statusColor = p1.b_2.k(at.billa.international.czech.R.color.closedStore, impl)
                        impl.v(false)
                    }
                    // Background with the status colour and j0.h_2.a(16), then padding 6 through
                    // layout helper n.
                    val statusBadge = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.d(statusModifier, statusColor, j0.h_2.a(largeSpacing)),
                        6f,
                    )
                    cc.b_2.j(
                        ll.e_2.a(storeData.h, storeTime, context), statusBadge, h3_2.c(impl).c(), t2.i_2(3), 0, 0,
                        null, impl, 0, 112,
                    )
                }
                impl.v(false)
                impl.X(-1249927424)
                val notice = storeData.m
                // The notice row needs m to be non-null and of length above zero.
                if (notice != null && notice.length > 0) {
                    val noticeIcon: o1.b_2
                    // Icon choice: celebration_24 when k is a jl.d_2, and event_busy_24 for
                    // anything else, including null.
                    if (storeData.k is jl.d_2) {
                        impl.X(809538077)
                        noticeIcon = v1.u_2.d0(at.billa.international.czech.R.drawable.celebration_24, impl)
                        impl.v(false)
                    } else {
                        impl.X(809538173)
                        noticeIcon = v1.u_2.d0(at.billa.international.czech.R.drawable.event_busy_24, impl)
                        impl.v(false)
                    }
                    val noticeRowModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13),
                        0.0f, 0.0f, largeSpacing, 0.0f, 11,
                    )
                    impl.X(693286680)
                    val noticeMeasure = p1_2.a(c0.l_2.a, topAlignment, impl)
                    impl.X(-1323940314)
                    val noticeKey = impl.P
                    val noticeLocalMap = impl.q()
                    val noticeContent = androidx.compose.ui.layout.a_2.k(noticeRowModifier)
                    // Reuses the applier check from the outer column, so the same t1 and
                    // NullPointerException path applies.
                    if (!validApplier) {
                        aa.a_2.t1()
                        throw NullPointerException()
                    }
                    impl.a0()
                    if (impl.O) {
                        impl.p(nodeFactory)
                    } else {
                        impl.m0()
                    }
                    aa.a_2.b2(impl, noticeMeasure, setMeasurePolicy)
                    aa.a_2.b2(impl, noticeLocalMap, setLocalMap)
                    if (impl.O || impl.M() != noticeKey) {
                        rm.d_2.t(noticeKey, impl, noticeKey, setCompositeKeyHash)
                    }
                    rm.d_2.x(impl, noticeContent, impl, zero, 2058660585)
                    val iconModifier = androidx.compose.foundation.c_2.b(baseModifier, true, 2)
                    val iconDescription = storeData.m
                    val iconTint = ph.i_2.c(impl).b
                    androidx.compose.foundation.a_2.b(
                        noticeIcon, iconDescription, iconModifier, null, null, 0.0f,
                        l1.l_2(
                            iconTint, 5,
                            if (Build.VERSION.SDK_INT >= 29) {
                                l1.m_2.a.a(iconTint, 5)
                            } else {
                                PorterDuffColorFilter(
                                    androidx.compose.ui.graphics.a_2.t(iconTint),
                                    androidx.compose.ui.graphics.a_2.v(5),
                                )
                            },
                        ),
                        impl, 8, 56,
                    )
                    androidx.compose.foundation.layout.a_2.c(
                        androidx.compose.foundation.layout.d_2.k(baseModifier, smallSpacing), impl,
                    )
                    val noticeText = storeData.m
                    val textColor = ph.i_2.c(impl).b
                    cc.b_2.j(
                        noticeText, androidx.compose.foundation.c_2.b(baseModifier, true, 2), textColor, null, 0, 0,
                        null, impl, 0, 120,
                    )
                    rm.d_2.y(impl, false, true, false, false)
                }
                impl.v(false)
                // Always called, whether or not the optional parts above were drawn; its boolean
                // argument is the negation of storeData.a().
                ca.f_2.d0(
                    androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13),
                    x7.a_2.Y(storeData), !storeData.a(), impl, 70, 0,
                )
                rm.d_2.y(impl, false, false, true, false)
                impl.v(false)
                return
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                // Fallback for 8 and any unlisted index. It throws
                // UninitializedPropertyAccessException when the fragment's w is null, then renders
                // through ca.f_2.f0 with a LocalDateTime read fresh on each render.
                val storeFinderFragment = firstCapture as ll.w_2
                if (storeFinderFragment.w == null) {
                    throw UninitializedPropertyAccessException("lateinit property timeProvider has not been initialized")
                }
                val now = LocalDateTime.now()
                ca.f_2.f0(
                    null,
                    secondCapture as d0.i0_2?,
                    ll.j_2(storeFinderFragment, 1),
                    thirdCapture as ll.x_2?,
                    now,
                    composer,
                    36864,
                    1,
                )
                return
            }
        }
    }

    /**
     * Entry point for every caller. Cases 0 and 5 return computed values and never touch a
     * composer. Every other index casts the arguments to a composer and an Int and returns Unit
     * after render.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val sibling = first as v2.b_2
                val int = (second as v2.a_2).a
                // A constraint whose h equals Int.MAX_VALUE is rejected, so the grid needs a
                // bounded width from its parent.
                if (v2.a_2.h(int) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val contentPadding = firstCapture as h1_2
                val layoutDirection = v2.l_2.Ltr
                val startPadding = androidx.compose.foundation.layout.a_2.g(contentPadding, layoutDirection)
                // Start and end padding are resolved for left-to-right direction only.
                val totalHorizontalPadding = androidx.compose.foundation.layout.a_2.f(contentPadding, layoutDirection) + startPadding
                val gridWidth = v2.a_2.h(int) - sibling.S(totalHorizontalPadding)
                val layout = secondCapture as b_2
                val arrangement = thirdCapture as c0.h_2
                val horizontalSpacing = sibling.S(arrangement.a())
                val columns = (layout as a_2).a
                // Gaps between columns are removed first, then the rest is split evenly, with the
                // remainder spread one unit each over the first columns. For example, gridWidth
                // 960, 3 columns and spacing 10 give 940, span 313 and remainder 1, so the sizes
                // are 314, 313, 313. A column count of zero reaches integer division by zero,
                // which throws ArithmeticException.
                val widthSum = gridWidth - (columns - 1) * horizontalSpacing
                val span = widthSum / columns
                val remainder = widthSum % columns
                val sizes = ArrayList<Int>(columns)
                for (column in 0 until columns) {
                    sizes.add((if (column < remainder) 1 else 0) + span)
                }
                val mainAxisSizes = xm.f_2.P1(sizes)
                val positions = IntArray(mainAxisSizes.size)
                // arrangement.b fills positions in place from gridWidth and the sizes; the
                // returned m0_2 pairs the sizes with those positions.
                arrangement.b(sibling, gridWidth, mainAxisSizes, layoutDirection, positions)
                return m0_2(mainAxisSizes, positions)
            }
            5 -> {
                // Case 5: the result moves from start toward fraction by threshold. For example,
                // start 0, fraction 300 and threshold 56 give 56; start 300 and fraction 0 give
                // 244; equal values return start, since signum is 0.
                val start = (first as Number).toFloat()
                val fraction = (second as Number).toFloat()
                val sides = firstCapture as Map<*, *>
                val anchor0 = wm.a_2.p2(start, sides)
                val anchor1 = wm.a_2.p2(fraction, sides)
                // secondCapture combines the two looked-up values. Its result must be a ja_2 that
                // is also an r3_2, and that object's a is passed to A of thirdCapture.
                val mid = (secondCapture as Function2<Any?, Any?, Any?>).invoke(anchor0, anchor1)
                val threshold = (thirdCapture as v2.b_2).A(((mid as ja_2) as r3_2).a)
                return Math.signum(fraction - start) * threshold + start
            }
            else -> {
                // Any index other than 0 and 5 lands here, including 8 and unknown values, which
                // render sends to its else branch.
                render(first as t0.n_2, (second as Number).toInt())
                return Unit
            }
        }
    }
}
