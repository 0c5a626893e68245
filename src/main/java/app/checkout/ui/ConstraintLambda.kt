/*
 * Callback selected by kind and shared through companion constants; it serves as a constraint
 * block, a semantics setter or a no-op address callback. The param is cast to the type each kind
 * expects, so passing the wrong receiver throws ClassCastException.
 */
package app.checkout.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.constraintlayout.compose.ConstrainScope

class ConstraintLambda(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            // Kinds 0 and 1 make the same first two links to the parent and differ only in the
            // third.
            0 -> {
                val scope = param as ConstrainScope
                val parent = scope.parent
                scope.e.linkTo(parent.c)
                scope.g.linkTo(parent.e)
                scope.d.linkTo(parent.b)
            }
            1 -> {
                val scope = param as ConstrainScope
                val parent = scope.parent
                scope.e.linkTo(parent.c)
                scope.g.linkTo(parent.e)
                scope.f.linkTo(parent.d)
            }
            2 -> {
                (param as SemanticsPropertyReceiver).testTag = "editAddressButton"
            }
            // Address callbacks that do nothing.
            3 -> Unit
            4 -> Unit
            else -> {
                (param as SemanticsPropertyReceiver).testTag = "identicalToDeliveryAddressToggle"
            }
        }
    }

    /**
     * Kind 5 and any unlisted value reach the else branch, which tags the identical-to-delivery
     * toggle; each constant is a single shared instance.
     */
    companion object {
        val RadioButtonConstraints = ConstraintLambda(0)
        val EditButtonConstraints = ConstraintLambda(1)
        val EditButtonSemantics = ConstraintLambda(2)
        val NoAddressAction = ConstraintLambda(3)
        val NoAddressSelection = ConstraintLambda(4)
        val ToggleSemantics = ConstraintLambda(5)
    }
}
