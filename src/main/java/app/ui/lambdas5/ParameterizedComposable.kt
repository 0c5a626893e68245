/*
 * Captures every argument of one ComposeWidgets.cartButton call, so invoking it with a composer
 * runs cartButton again with the same values. Only the composer and the changed flags differ from
 * call to call.
 */
package app.ui.lambdas5

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import helpers.RuntimeHelpers
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ParameterizedComposable(
    @JvmField val onClick: Function0<Unit>,
    @JvmField val modifier: Modifier,
    @JvmField val enabled: Boolean,
    @JvmField val style: l1.r0_2,
    @JvmField val elevation: Long,
    @JvmField val backgroundColor: Long,
    @JvmField val contentColor: y.x_2?,
    @JvmField val border: Float,
    @JvmField val interactionSource: b0.m_2,
    @JvmField val content: Function2<Composer, Int, Unit>,
    @JvmField val changed: Int,
    @JvmField val changedDefault: Int,
) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming $changed is ignored. The stored changed value gets bit 0 set before
     * updateChangedFlags, so a stored 0 becomes 1. changedDefault passes through unchanged.
     */
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        ComposeWidgets.cartButton(
            onClick,
            modifier,
            enabled,
            style,
            elevation,
            backgroundColor,
            contentColor,
            border,
            interactionSource,
            content,
            `$composer`,
            RuntimeHelpers.updateChangedFlags(changed or 1),
            changedDefault,
        )
    }
}
