package app.login

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusState

/**
 * Asks the autofill service for a field's value while the field has focus, and withdraws the
 * request when it loses focus. Kind 0 is the e-mail field, 1 the password field.
 */
@OptIn(ExperimentalComposeUiApi::class)
class FieldFocusChangedLambda(
    val autofill: Autofill?,
    val autofillNode: AutofillNode,
    val kind: Int,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (autofill == null) return
        if (focusState.isFocused) {
            autofill.requestAutofillForNode(autofillNode)
        } else {
            autofill.cancelAutofillForNode(autofillNode)
        }
    }
}
