/*
 * Fills a layout-scope row with an icon, a title and an optional subtitle. The row reads its
 * references from the stored scope and its change check from the outer composer. Its two
 * constraint lambdas are cached on the composer. Each is rebuilt only on the checked bit test, on
 * a value identical to t0.m_2.a, or, for the text block, when outerComposer.h(iconRef) is true.
 * The checked flag sets the column alignment, and enabled together with the subtitle sets the
 * styles.
 */
package app.ui2

import iconlayout.IconConstraints
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.ia_2
import outline.HashUtils
import rowlayout.RowConstraints
import app.theme.AppTheme
import theme.ThemeDimens
import util.ComposeUtils

class CheckRowLambda(
    val layoutScope: b3.p_2,
    val onClick: () -> Unit,
    val iconRes: Int,
    val changedBits: Int,
    val outerComposer: t0.n_2,
    val checked: Boolean,
    val enabled: Boolean,
    val subtitle: String?,
    val title: String,
) : Function2<t0.n_2, Int, Unit> {
    override fun invoke(composer: t0.n_2, changed: Int): Unit {
        // This is the same test as (changed and 11) == 2, written with xor: 6 gives 2 xor 2 = 0
        // and may call R(), while 3 gives 1 and always draws.
        if (((changed and 11) xor 2) == 0 && (composer as t0.r_2).D()) {
            composer.R()
        } else {
            val scope = layoutScope
            // d() runs before c(), and the two b() calls give the text reference first and the
            // icon reference second. Swapping them swaps which element each constraint governs.
            scope.d()
            val references = scope.c()
            val textRef = (references.v as b3.p_2).b()
            val iconRef = (references.v as b3.p_2).b()
            val painter = v1.u_2.d0(iconRes, composer)
            val companion = f1.m_2.b
            val iconModifier = androidx.compose.foundation.layout.d_2.k(
                androidx.compose.foundation.layout.a_2.p(companion, 0.0f, ThemeDimens.spacingLarge, 1), 24f
            )
            val impl = composer as t0.r_2

            // Icon, constrained within the row layout
            impl.X(1904634607)
            val bits = changedBits
            // 0x70 keeps bits 4 to 6 of changedBits, and only the value 32 counts. So 0x20
            // rebuilds the cached blocks, while 0x10 or 0x30 keep the stored ones.
            val checkedBits = bits and 0x70
            val checkedChanged = checkedBits == 32
            var iconBlock = impl.M()
            val empty = t0.m_2.a
            val isChecked = checked
            // When the checked bit test passes or M() returns t0.m_2.a, a new IconConstraints is
            // built from checked and stored with j0 for later calls.
            if (checkedChanged || iconBlock === empty) {
                iconBlock = IconConstraints(isChecked, 1)
                impl.j0(iconBlock)
            }
            val iconConstraints = iconBlock as Function1<*, *>
            impl.v(false)
            androidx.compose.foundation.a_2.b(
                painter, null, b3.p_2.a(iconModifier, iconRef, iconConstraints), null, null, 0.0f, null, impl, 56,
                120
            )

            // Column holding the title and the optional subtitle
            val textModifier = androidx.compose.foundation.layout.a_2.o(companion, 12f, ThemeDimens.spacingMedium)
            impl.X(1904635206)
            val refChanged = (outerComposer as t0.r_2).h(iconRef) or (checkedBits == 32)
            var textBlock = impl.M()
            if (refChanged || textBlock === empty) {
                textBlock = RowConstraints(iconRef, 2, isChecked)
                impl.j0(textBlock)
            }
            val textConstraints = textBlock as Function1<*, *>
            impl.v(false)
            val columnModifier = b3.p_2.a(textModifier, textRef, textConstraints)
            // Checked rows align the column with f1.a_2.m, and unchecked rows use f1.a_2.o.
            val horizontalAlignment = if (isChecked) f1.a_2.m else f1.a_2.o
            impl.X(-483455358)
            val measurePolicy = c0.y_2.a(c0.l_2.c, horizontalAlignment, impl)
            impl.X(-1323940314)
            val compositeKeyHash = impl.P
            val localMap = impl.q()
            val nodeFactory = a2.l_2.b
            val materializer = androidx.compose.ui.layout.a_2.k(columnModifier)
            if (impl.a !is t0.e_2) {
                ComposeUtils.invalidApplier()
            }
            impl.a0()
            if (impl.O) {
                impl.p(nodeFactory)
            } else {
                impl.m0()
            }
            ComposeUtils.set(impl, measurePolicy, a2.l_2.f)
            ComposeUtils.set(impl, localMap, a2.l_2.e)
            val hashSetter = a2.l_2.i
            if (impl.O || impl.M() != compositeKeyHash) {
                HashUtils.setCompositeKeyHash(compositeKeyHash, impl, compositeKeyHash, hashSetter)
            }
            HashUtils.materializeContent(0, materializer, t0.q2_2(impl), impl, 2058660585)

            val titleStyle: i2.k0_2
            // titleStyle applies only to disabled rows that have a subtitle; all other rows use
            // bodyStyle.
            if (!enabled && subtitle != null) {
                impl.X(1494329968)
                titleStyle = AppTheme.typography(impl).titleStyle
                impl.v(false)
            } else {
                impl.X(1494329881)
                titleStyle = AppTheme.typography(impl).bodyStyle
                impl.v(false)
            }

            val textColor = h3_2.c(impl).f()
            // A title on its own may take two lines; when a subtitle is present, each text gets
            // one line.
            val maxLines = if (subtitle == null) 2 else 1
            // (bits shr 12) and 0xe passes on bits 13 to 15 of changedBits, so 0x3000 shifts to 3
            // and masks to 2.
            ia_2.b(
                title, null, textColor, 0L, null, null, null, 0L, null, t2.i_2(6), 0L, 2, false, maxLines, 0, null,
                titleStyle, impl, (bits shr 12) and 0xe, 48, 54778
            )

            impl.X(1904636200)

            if (subtitle != null) {
                val subtitleStyle: i2.k0_2
                // The subtitle uses the opposite test to the title: enabled rows get subtitleStyle
                // and disabled rows get bodyStyle.
                if (enabled) {
                    impl.X(-134414982)
                    subtitleStyle = AppTheme.typography(impl).subtitleStyle
                } else {
                    impl.X(-134414944)
                    subtitleStyle = AppTheme.typography(impl).bodyStyle
                }
                impl.v(false)
                ia_2.b(
                    subtitle, null, h3_2.c(impl).f(), 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    subtitleStyle, impl, 0, 3120, 55290
                )
            }

            HashUtils.endGroups(impl, false, false, true, false)
            impl.v(false)
        }
    }
}
