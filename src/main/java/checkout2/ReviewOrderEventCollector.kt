package checkout2

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.payment.ui.PaymentFailed
import at.billa.international.czech.R
import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment
import kotlinx.coroutines.flow.FlowCollector
import navigation.navigateTo

/**
 * The review order screen's events (the review-order kind, 6, of app.checkout.dispatch.StateDispatcher):
 * on to the order confirmation or the payment page, or the error told in the screen's dialog.
 */
class ReviewOrderEventCollector(
    private val fragment: ReviewOrderFragment,
    private val navController: NavController,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is NavigateToOrderConfirmation) {
            // The confirmation replaces the whole checkout on the back stack.
            navController.navigate(
                R.id.orderConfirmationFragment,
                bundleOf("KEY_ORDER" to value.order),
                navOptions { popUpTo(R.id.nav_graph_checkout) { inclusive = true } },
            )
        } else if (value is NavigateToPaymentAndOrder) {
            navController.navigateTo(R.id.paymentAndOrderFragment)
        } else if (value is SubmitOrderCartValidationFailed) {
            val error = value.validationError
            // Falls back to the generic strings when there is no dialog from the server.
            val title = error?.message ?: fragment.getString(R.string.error_generic_title)
            val positiveButtonText = error?.primaryButtonText ?: fragment.getString(R.string.error_alert_button_title)
            fragment.showPaymentError(title, positiveButtonText, null)
        } else if (value is PaymentFailed || value == OrderFailed) {
            fragment.showPaymentError(fragment.getString(R.string.Checkout_Payment_Error_Message), null, null)
        }
    }
}
