/*
 * Event carrying an optional CheckoutValidationDialog; its equality and text depend only on that
 * value.
 */
package checkout2

import app.model.CheckoutValidationDialog

class SubmitOrderCartValidationFailed(val validationError: CheckoutValidationDialog?) : ReviewOrderEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitOrderCartValidationFailed) return false

        if (validationError != other.validationError) return false

        return true
    }

    override fun hashCode(): Int {
        // A null validationError hashes to 0, so two events without a dialog are equal and hash
        // alike.
        return validationError?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SubmitOrderCartValidationFailed(validationError=$validationError)"
    }
}
