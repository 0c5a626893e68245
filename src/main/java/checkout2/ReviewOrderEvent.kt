package checkout2

import app.model.CheckoutValidationDialog

/** A one-off event of the review order screen (CheckoutViewModel.events). */
open class ReviewOrderEvent

/** The chosen payment needs the provider's payment page, which places the order. */
object NavigateToPaymentAndOrder : ReviewOrderEvent()

/** Placing the order failed. */
object OrderFailed : ReviewOrderEvent()

/** The cart's validation asks the user something before going on. */
data class ShowValidationDialog(val dialog: CheckoutValidationDialog) : ReviewOrderEvent()
