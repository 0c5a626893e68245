/*
 * Groups the display options for a text field.
 */
package app.ui.lambdas3

import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

internal data class TextFieldConfig(
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val showVisibleIcon: Boolean = false,
    val enabled: Boolean = true,
    val readOnly: Boolean = false,
    val dropDown: Boolean = false,
) {
    companion object {
        /**
         * A password setup: masking transformation and visibility icon on, while the field stays
         * enabled and editable with no dropdown.
         */
        val DEFAULT = TextFieldConfig(PasswordVisualTransformation(), true)
    }
}
