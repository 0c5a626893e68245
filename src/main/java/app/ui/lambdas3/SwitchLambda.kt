/*
 * Serves two composables through one class: each secondary constructor fixes variant, 1 for
 * ComposeSupport.OptionRow and 0 for QuantityInput.QuantityStepper, and packs its arguments into
 * the untyped target, title and text fields. invoke switches on variant and casts those fields
 * back, so the private primary constructor keeps variant and field types from being mismatched.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ComposeSupport
import app.model.QuantityItem

class SwitchLambda private constructor(
    val variant: Int,
    val target: Any,
    val checked: Boolean,
    val enabled: Boolean,
    val count: Int,
    val title: Any?,
    val text: Any?,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {

    constructor(
        modifier: Modifier,
        checked: Boolean,
        enabled: Boolean,
        count: Int,
        title: String,
        text: String,
        onClick: () -> Unit,
        changed: Int,
        defaults: Int
    ) : this(1, modifier, checked, enabled, count, title, text, onClick, changed, defaults)

    /**
     * Stepper form: onDecrease is stored in title and onQuantityChange in text, and count precedes
     * checked here but not in the primary.
     */
    constructor(
        item: QuantityItem,
        count: Int,
        checked: Boolean,
        enabled: Boolean,
        onClick: () -> Unit,
        onDecrease: () -> Unit,
        onQuantityChange: (Int) -> Unit,
        changed: Int,
        defaults: Int
    ) : this(0, item, checked, enabled, count, onDecrease, onQuantityChange, onClick, changed, defaults)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, ignored: Int) {
        // A cast that does not fit throws ClassCastException here; the function-type casts check
        // only the class, not the parameter types.
        when (variant) {
            0 -> QuantityInput.QuantityStepper(
                target as QuantityItem,
                count,
                checked,
                enabled,
                onClick,
                title as () -> Unit,
                text as (Int) -> Unit,
                composer,
                ComposeSupport.updateChangedFlags(changed or 1),
                defaults
            )
            else -> ComposeSupport.OptionRow(
                target as Modifier,
                checked,
                enabled,
                count,
                title as String,
                text as String,
                onClick,
                composer,
                ComposeSupport.updateChangedFlags(changed or 1),
                defaults
            )
        }
    }
}
