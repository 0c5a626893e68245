/*
 * Holds a button's label, click handler, enabled and loading flags, and optional icon.
 */
package app.ui.lambdas3

import app.text.LocalizedText

data class ButtonState(
    val label: LocalizedText,
    val onClicked: () -> Unit,
    val enabled: Boolean = true,
    val isLoading: Boolean = false,
    val image: Icon? = null
)
