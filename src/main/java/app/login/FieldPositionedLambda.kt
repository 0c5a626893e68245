package app.login

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/**
 * Keeps a field's autofill node on the field's place in the window, where the autofill service
 * shows its suggestions. Kind 0 is the e-mail field, 1 the password field.
 */
@OptIn(ExperimentalComposeUiApi::class)
class FieldPositionedLambda(
    val autofillNode: AutofillNode,
    val kind: Int,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        autofillNode.boundingBox = coordinates.boundsInWindow()
    }
}
