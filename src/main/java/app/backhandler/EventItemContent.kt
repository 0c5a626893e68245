/*
 * Renders one lazy-list item at a given index, choosing the layout from kind. Kind 1 treats items
 * as VelraLixStore entries and hands each to CartComposables.storeItem. Kinds other than 0 and 1
 * treat items as Discounts and build a row whose background, text colors, font weights and click
 * wrapper depend on whether voucher is set. Every path first merges the incoming flags with checks
 * on scope and index, and returns early through R() when the masked result equals 146 and D() is
 * true. All four invoke arguments arrive as Any and are cast, so a mismatched type throws
 * ClassCastException.
 */
package app.backhandler

import android.content.Context
import app.content.Discounts
import app.content.DiscountsHandler
import app.theme.AppTheme
import app.theme.Dimens
import velralix.VelraLixStore
import app.ui.actions.StoreItemAction
import app.ui.cart.CartComposables
import app.util.StringBuilders

/**
 * The fields are untyped and cast where used, and what they hold depends on kind: shape is a
 * j0.g_2 in the Discounts path but the selected store id in the store path, while context and
 * onItemClick are a Context and a DiscountsHandler there but Function1 callbacks for stores.
 */
class EventItemContent(
    val items: List<Any>,
    val shape: Any?,
    val context: Any?,
    val onItemClick: Any?,
    val kind: Int
) : Function4<Any, Any, Any, Any, Unit> {

    override fun invoke(scope: Any, indexValue: Any, composerValue: Any, changedValue: Any) {
        when (kind) {
            0 -> renderItem(scope as androidx.compose.foundation.lazy.a_2, (indexValue as Number).toInt(), composerValue as t0.n_2, (changedValue as Number).toInt())
            1 -> renderItem(scope as androidx.compose.foundation.lazy.a_2, (indexValue as Number).toInt(), composerValue as t0.n_2, (changedValue as Number).toInt())
            else -> {
                val itemScope = scope as e0.u_2
                val index = (indexValue as Number).toInt()
                val composer = composerValue as t0.n_2
                val flags = (changedValue as Number).toInt()
                // When bits 0xe of flags are all zero, the result of h(scope) is folded in as 4 if
                // true or 2 if false; otherwise flags is kept. The same is then done for index
                // with 32 or 16 when bits 0x70 are zero.
                val changed = if ((flags and 0xe) == 0) {
                    (if ((composer as t0.r_2).h(itemScope)) 4 else 2) or flags
                } else {
                    flags
                }
                // Recomposition can be skipped when neither the scope nor the index changed.
                val unchanged = ((if ((flags and 0x70) == 0) changed or (if ((composer as t0.r_2).f(index)) 32 else 16) else changed) and 0x2db) == 146
                // Example: flags 128 with h(scope) and f(index) both false gives 130, then 146,
                // and masking with 0x2db keeps 146, so R() runs if D() is true. Only flags can
                // supply bit 128, so flags without it always take the render branch.
                if (unchanged && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as t0.r_2
                    // An index outside items throws IndexOutOfBoundsException, and a non-Discounts
                    // item throws ClassCastException.
                    val item = items[index] as Discounts
                    val companion = f1.m_2.b
                    val sized = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.a_2.p(companion, Dimens.horizontalPadding, 0.0f, 2),
                        56f
                    )
                    // Each color choice here and below has the same shape: every branch calls X
                    // with its own constant and both branches are followed by one shared v(false).
                    // Keep that pairing when adding or moving branches.
                    val background: Long
                    if (item.voucher != null) {
                        impl.X(1431582804)
                        background = l1.t_2.b((impl.n(n0.e1_2.a) as n0.c1_2).g(), 0.5f)
                    } else {
                        impl.X(1431582849)
                        background = (impl.n(n0.e1_2.a) as n0.c1_2).a()
                    }
                    impl.v(false)
                    val filled = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.a_2.d(sized, background, shape as j0.g_2?),
                        1.0f
                    )
                    val voucher = item.voucher
                    // Only voucher rows are wrapped by androidx.compose.foundation.a_2.i with an
                    // n0.k3_2 built from voucher, context, onItemClick and index; other rows pass
                    // filled unchanged, and Dimens.contentPadding is passed with either.
                    val padded = androidx.compose.foundation.layout.a_2.n(
                        if (voucher != null) {
                            androidx.compose.foundation.a_2.i(
                                filled,
                                false,
                                n0.k3_2(voucher, context as Context?, onItemClick as DiscountsHandler?, index),
                                7
                            )
                        } else {
                            filled
                        },
                        Dimens.contentPadding
                    )
                    val arrangement = c0.l_2.e
                    val alignment = f1.a_2.n
                    impl.X(-483455358)
                    val measurePolicy = c0.y_2.a(arrangement, alignment, impl)
                    impl.X(-1323940314)
                    // keyHash is read from P before a0() and compared with M() afterwards, so
                    // rm.d_2.t is called when O is true or the two values differ.
                    val keyHash = impl.P
                    val locals = impl.q()
                    val factory = a2.l_2.b
                    val content = androidx.compose.ui.layout.a_2.k(padded)
                    if (impl.a !is t0.e_2) {
                        aa.a_2.t1()
                        throw NullPointerException()
                    }
                    impl.a0()
                    if (impl.O) {
                        impl.p(factory)
                    } else {
                        impl.m0()
                    }
                    aa.a_2.b2(impl, measurePolicy, a2.l_2.f)
                    aa.a_2.b2(impl, locals, a2.l_2.e)
                    val setKeyHash = a2.l_2.i
                    if (impl.O || impl.M() != keyHash) {
                        rm.d_2.t(keyHash, impl, keyHash, setKeyHash)
                    }
                    rm.d_2.r(0, content, t0.q2_2(impl), impl, 2058660585)
                    // Title and description differ only in style, color and weight: a voucher row
                    // uses f() for the title color, n0.h3_2.c(impl).f() for the description, and
                    // weights D and B, while other rows use inactiveText and weight A for both.
                    val title = ca.f_2.k1(item.title, impl)
                    val titleColor: Long
                    if (voucher != null) {
                        impl.X(799137375)
                        titleColor = (impl.n(n0.e1_2.a) as n0.c1_2).f()
                    } else {
                        impl.X(799137413)
                        titleColor = AppTheme.colors(impl).inactiveText
                    }
                    impl.v(false)
                    val titleStyle = n0.h3_2.d(impl).c
                    n0.ia_2.b(
                        title, null, titleColor, 0L, null, if (voucher != null) n2.d0_2.D else n2.d0_2.A, null, 0L, null,
                        t2.i_2(3), 0L, 2, false, 1, 0, null, titleStyle, impl, 0, 3120, 54746
                    )
                    androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.e(companion, 2f), impl)
                    val description = ca.f_2.k1(item.description, impl)
                    val descriptionColor: Long
                    if (voucher != null) {
                        impl.X(799137960)
                        descriptionColor = n0.h3_2.c(impl).f()
                    } else {
                        impl.X(799137998)
                        descriptionColor = AppTheme.colors(impl).inactiveText
                    }
                    impl.v(false)
                    val descriptionStyle = n0.h3_2.d(impl).l
                    n0.ia_2.b(
                        description, null, descriptionColor, 0L, null, if (voucher != null) n2.d0_2.B else n2.d0_2.A, null, 0L, null,
                        t2.i_2(3), 0L, 2, false, 1, 0, null, descriptionStyle, impl, 0, 3120, 54746
                    )
                    rm.d_2.y(impl, false, true, false, false)
                }
            }
        }
    }

    /**
     * Shared body for kinds 0 and 1, which branches on kind again; its early-return check matches
     * the one in invoke.
     */
    fun renderItem(scope: androidx.compose.foundation.lazy.a_2, index: Int, composer: t0.n_2, flags: Int) {
        when (kind) {
            0 -> {
                val changed = if ((flags and 0xe) == 0) {
                    flags or (if ((composer as t0.r_2).h(scope)) 4 else 2)
                } else {
                    flags
                }
                if (((if ((flags and 0x70) == 0) changed or (if ((composer as t0.r_2).f(index)) 32 else 16) else changed) and 0x2db) == 146) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                StringBuilders.reject(items[index])
                throw NullPointerException()
            }

            else -> {
                val changed = if ((flags and 0xe) == 0) {
                    flags or (if ((composer as t0.r_2).h(scope)) 4 else 2)
                } else {
                    flags
                }
                if (((if ((flags and 0x70) == 0) changed or (if ((composer as t0.r_2).f(index)) 32 else 16) else changed) and 0x2db) == 146) {
                    val impl = composer as t0.r_2
                    if (impl.D()) {
                        impl.R()
                        return
                    }
                }
                // Items must be VelraLixStore here. The store is marked selected when its
                // id equals the string held in shape.
                val store = items[index] as VelraLixStore
                // Two StoreItemAction values wrap context with tag 0 and onItemClick with tag 1,
                // both with the same store; each field must hold a Function1 or null, or the cast
                // throws.
                CartComposables.storeItem(
                    store,
                    store.id == (shape as String?),
                    StoreItemAction(context as Function1<*, *>?, store, 0),
                    StoreItemAction(onItemClick as Function1<*, *>?, store, 1),
                    composer,
                    8
                )
                aa.a_2.U(0f, composer, 0, 1)
            }
        }
    }
}
