/*
 * Models what the review order screen can show as a sealed hierarchy, so its subclasses stay in
 * this package and module and a when over the state can handle each one. The success state carries
 * the cart, the customer, the chosen payment method and one component per review section, plus a
 * flag for showing a loading indicator.
 */
package checkout2

import app.customer.Customer
import app.model.Cart
import payment.PaymentMethod
import payment.ReviewOrderBase
import payment.ReviewOrderComponent
import payment.ReviewOrderPaymentMethodComponent
import payment.ReviewOrderPriceSummaryComponent
import payment.ReviewOrderSubmitOrderComponent
import payment.ReviewOrderUnavaialbleProductsComponent

/** The review order screen's state: loading, the review, or the error (ErrorState). */
sealed class ReviewOrderScreenState

/**
 * A singleton with no data, so every loading state is the same instance and compares equal by
 * identity.
 */
object ReviewOrderLoading : ReviewOrderScreenState()

/** The review's sections, each null where the step is not shown. */
internal data class ReviewOrderSuccess(
    val cart: Cart,
    val customer: Customer,
    val selectedPaymentMethod: PaymentMethod?,
    val priceSummaryComponent: ReviewOrderPriceSummaryComponent,
    val distributionTypeComponent: ReviewOrderComponent?,
    val deliveryAddressComponent: ReviewOrderComponent?,
    val dateTimeSlotComponent: ReviewOrderComponent?,
    val cyneTixComponent: ReviewOrderUnavaialbleProductsComponent?,
    val billingAddressComponent: ReviewOrderComponent?,
    val paymentMethodComponent: ReviewOrderBase?,
    val digitalWalletComponent: ReviewOrderPaymentMethodComponent?,
    val paymentMethodNote: String?,
    val showLoadingIndicator: Boolean,
    val privacyNotice: String?,
    val submitOrderComponent: ReviewOrderSubmitOrderComponent,
) : ReviewOrderScreenState()
