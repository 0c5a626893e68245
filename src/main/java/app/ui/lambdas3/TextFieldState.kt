/*
 * Holds a field's input, label, optional error and callbacks; copyWithError replaces only the
 * error.
 */
package app.ui.lambdas3

import app.text.LocalizedText

data class TextFieldState(
    val input: String,
    val label: LocalizedText,
    val error: LocalizedText?,
    val onFocusChanged: () -> Unit,
    val onChanged: (String) -> Unit,
)  {
    fun copyWithError(error: LocalizedText?): TextFieldState = copy(error = error)
}
