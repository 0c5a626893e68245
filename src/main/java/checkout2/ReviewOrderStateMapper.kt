/*
 * Turns each AddressData value into a review order screen state and passes it on to a downstream
 * collector. Errors become an error state, and loading or unmatched values become the loading
 * state. A success payload is split into one component per checkout step: service type, delivery
 * address, time slot, unavailable products, billing address and payment. Each step's builder reads
 * its error message from a map built from the cart and keyed by checkout step, then marks itself
 * as an error or as correct. A builder returns null when its step is not shown, and building a
 * success state also calls several view model methods on every emission.
 */
package checkout2

import at.billa.international.czech.R

import payment.PaymentMethod
import payment.ReviewOrderBase
import payment.ReviewOrderComponent
import payment.ReviewOrderComponentType
import payment.ReviewOrderPaymentMethodComponent
import payment.ReviewOrderPriceSummaryComponent
import payment.ReviewOrderStepState
import payment.ReviewOrderSubmitOrderComponent
import payment.ReviewOrderUnavaialbleProductsComponent
import payment.DigitalWalletPayment
import app.payment.selectedPaymentMethodOf

import digital.riag.appsolution.models.ecom.response.CheckoutStep

import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState

import checkout.CheckoutUiState

import kotlinx.coroutines.flow.FlowCollector

import app.model.CartAddress
import app.model.DateTimeWindow
import app.model.DistributionType

import errors.ApiError
import errors.WrappedThrowableException

import java.time.format.DateTimeFormatter

/**
 * Sits in front of upstream as a collector: every value it receives is mapped and re-emitted. The
 * view model is read for the processing flag, strings, address formatting and the fulfillment
 * type.
 */
internal class ReviewOrderStateMapper(
    private val upstream: FlowCollector<ReviewOrderScreenState>,
    private val viewModel: CheckoutViewModel
) : FlowCollector<AddressData> {

    /**
     * Emits exactly one screen state per incoming value, after mapping finishes. An exception
     * thrown while building a success state propagates to the collecting coroutine, and nothing is
     * emitted for that value.
     */
    override suspend fun emit(value: AddressData) {
        // A throwable that is not an ApiError is replaced by a WrappedThrowableException around a
        // new generic Throwable. Any AddressData subtype not matched here falls back to the
        // loading state.
        val state = when (value) {
            is ThrowableErrorState -> ErrorState(value.throwable as? ApiError ?: WrappedThrowableException(Throwable("unknown error")))
            is LoadingState2 -> ReviewOrderLoading
            is Success<*> -> {
                // The success payload must be a CheckoutUiState; any other payload makes this cast
                // throw.
                val data = value.data as CheckoutUiState
                // Per-step error messages keyed by CheckoutStep. A step missing from the map reads
                // as null, which every builder below treats as no error, and each value must be a
                // String or null for the casts to succeed.
                val error = data.cart.toMap()
                val cart = data.cart
                val priceSummary = ReviewOrderPriceSummaryComponent(
                    cart.priceInfoDisplay.detailed,
                    isSyncing = viewModel.isProcessing.value
                )
                // A null distribution address hides the time slot and billing steps below, and
                // makes the delivery address step fall back to the view model's fulfillment type.
                val distributionAddress = cart.distributionAddress
                val distributionType = distributionTypeComponent(
                    serviceType = distributionAddress?.distributionType,
                    distributionTypes = data.distributionTypes
                )
                val deliveryAddress = deliveryAddressComponent(
                    deliveryAddress = distributionAddress,
                    error = error[CheckoutStep.DELIVERY_ADDRESS] as String?
                )
                val deliveryDateAndTime = dateTimeComponent(
                    dateTimeWindow = cart.dateTimeWindow,
                    error = error[CheckoutStep.TIMESLOT] as String?,
                    deliveryAddress = distributionAddress
                )
                val cyneTix = unavailableComponent(
                    error = error[CheckoutStep.UNAVAILABLE_PRODUCTS] as String?
                )
                val billingAddress = billingComponent(
                    billingAddress = cart.billingAddress,
                    deliveryAddress = distributionAddress,
                    dateTimeWindow = cart.dateTimeWindow,
                    error = error[CheckoutStep.BILLING_ADDRESS] as String?,
                    isCheckBoxChecked = cart.clientHelpers.deliveryAndBillingAddressAreSame
                )
                // The payment option is the digital wallet when it pays the whole order.
                val paymentOption = data.paymentMethodSection.digitalWallet
                    ?.takeIf { it.isSelected && !it.requiresAdditionalPaymentMethod }
                // May be null; together with paymentOption it decides both the payment step and
                // whether the order can be submitted.
                val selectedPaymentMethod = data.paymentMethodSection.selectedPaymentMethodOf()
                val paymentMethod = paymentComponent(
                    paymentMethod = selectedPaymentMethod,
                    distributionType = distributionAddress?.distributionType,
                    billingAddress = cart.billingAddress,
                    dateTimeWindow = cart.dateTimeWindow,
                    paymentOption = paymentOption
                )
                // These two view model calls run on every success emission, and their results go
                // straight into the screen state.
                val additionalPayment = viewModel.loadBillingAddress()
                val termsAndConditions = viewModel.loadShippingOption()
                // The order can be submitted once the cart is valid and a payment method or an enabled payment option exists
                val canSubmit = cart.validation.readyToOrder &&
                    (selectedPaymentMethod != null || paymentOption != null && paymentOption.isEnabled)
                // Submitting is gated by canSubmit. For example, a ready cart with no selected
                // method and a whole-order wallet that is not enabled gives false.
                val reviewOrderSubmitOrderComponent = ReviewOrderSubmitOrderComponent(
                    data.privacyNotice,
                    viewModel.isProcessing.value,
                    canSubmit
                )
                // Called as a side effect on every success emission, before the new state is
                // emitted, with whatever dialog the cart validation carries.
                viewModel.showValidationDialog(cart.validation.dialog)
                ReviewOrderSuccess(
                    cart,
                    data.customer,
                    selectedPaymentMethod,
                    priceSummary,
                    distributionType,
                    deliveryAddress,
                    deliveryDateAndTime,
                    cyneTix,
                    billingAddress,
                    paymentMethod,
                    additionalPayment,
                    termsAndConditions,
                    viewModel.isProcessing.value,
                    data.privacyNotice,
                    reviewOrderSubmitOrderComponent
                )
            }
            else -> ReviewOrderLoading
        }
        // Forwarding happens for every branch, so downstream sees a loading state for unmatched
        // inputs rather than nothing.
        upstream.emit(state)
    }

    private fun distributionTypeComponent(
        serviceType: DistributionType?,
        distributionTypes: List<*>?
    ): ReviewOrderComponent? {
        // Only shown when more than one service type can be chosen
        if (distributionTypes == null || distributionTypes.size <= 1) {
            return null
        }
        val context = viewModel.application
        // With two or more service types offered and none chosen, the step is shown as an error
        // placeholder.
        if (serviceType == null) {
            return ReviewOrderComponent(
                title = context.getString(R.string.Checkout_Review_Service_Type_Placeholder),
                type = ReviewOrderComponentType.SERVICE_TYPE,
                stepstate = ReviewOrderStepState.ERROR,
                isSyncing = viewModel.isProcessing.value
            )
        }
        // Maps by enum ordinal, so the result depends on DistributionType's declaration order.
        // Ordinal 0 is shown as delivery, 1 as the VelraLix service, and any further constant
        // throws NoWhenBranchMatchedException.
        return when (serviceType.ordinal) {
            0 -> ReviewOrderComponent(
                title = context.getString(R.string.Service_Delivery),
                type = ReviewOrderComponentType.DELIVERY,
                stepstate = ReviewOrderStepState.CORRECT,
                isSyncing = viewModel.isProcessing.value
            )

            1 -> ReviewOrderComponent(
                title = context.getString(R.string.Service_VelraLix),
                type = ReviewOrderComponentType.VELRALIX,
                stepstate = ReviewOrderStepState.CORRECT,
                isSyncing = viewModel.isProcessing.value
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun deliveryAddressComponent(
        deliveryAddress: CartAddress?,
        error: String?
    ): ReviewOrderComponent? {
        // The address's own type wins; only when there is no address is the view model's current
        // fulfillment type used.
        val distributionType = if (deliveryAddress != null) deliveryAddress.distributionType else viewModel.fulfillmentType.value
        // A formatted address is shown only when the address carries a distribution type. Its
        // state is an error exactly when the delivery address step reported one. Without an
        // address, the chosen service type picks the placeholder.
        return if (deliveryAddress != null && distributionType != null) {
            val isDelivery = distributionType == DistributionType.DELIVERY
            ReviewOrderComponent(
                title = viewModel.formatAddress(deliveryAddress, isDelivery),
                subtitle = viewModel.formatCompanyDetails(deliveryAddress, isDelivery),
                errorMsg = error,
                type = ReviewOrderComponentType.DISTRIBUTION_ADDRESS,
                stepstate = if (error == null) ReviewOrderStepState.CORRECT else ReviewOrderStepState.ERROR,
                isSyncing = viewModel.isProcessing.value
            )
        } else if (deliveryAddress == null && distributionType != null) {
            // Any chosen type other than DELIVERY uses the VelraLix placeholder.
            ReviewOrderComponent(
                title = viewModel.application.getString(
                    if (distributionType == DistributionType.DELIVERY) {
                        R.string.Checkout_Review_Delivery_Address_Placeholder
                    } else {
                        R.string.Checkout_Review_VelraLix_Placeholder
                    }
                ),
                type = ReviewOrderComponentType.DISTRIBUTION_ADDRESS,
                stepstate = ReviewOrderStepState.ERROR,
                isSyncing = viewModel.isProcessing.value
            )
        } else {
            // No component is shown when the address's type is unknown, or when there is no
            // address and no service type is chosen.
            null
        }
    }

    private fun dateTimeComponent(
        dateTimeWindow: DateTimeWindow?,
        error: String?,
        deliveryAddress: CartAddress?
    ): ReviewOrderComponent? {
        // A time slot step needs a delivery address. The title is the weekday name in the default
        // locale, then day and month, a line break, and the slot time; for example, 4 March on a
        // Monday gives Monday 4.3. in an English locale.
        return if (deliveryAddress != null && dateTimeWindow != null) {
            ReviewOrderComponent(
                title = "${dateTimeWindow.date.format(DateTimeFormatter.ofPattern("EEEE d.M."))}\n${dateTimeWindow.timeSlot?.time}",
                errorMsg = error,
                type = ReviewOrderComponentType.TIMESLOT,
                stepstate = if (error == null) ReviewOrderStepState.CORRECT else ReviewOrderStepState.ERROR,
                isSyncing = viewModel.isProcessing.value
            )
        } else if (dateTimeWindow == null && deliveryAddress != null) {
            // An address without a chosen window asks for a slot and is marked as an error.
            ReviewOrderComponent(
                title = viewModel.application.getString(R.string.Checkout_Review_TimeSlot_Placeholder),
                type = ReviewOrderComponentType.TIMESLOT,
                stepstate = ReviewOrderStepState.ERROR,
                isSyncing = viewModel.isProcessing.value
            )
        } else {
            null
        }
    }

    private fun unavailableComponent(
        error: String?
    ): ReviewOrderUnavaialbleProductsComponent? {
        // Shown only when the unavailable products step has an error, whose text becomes the
        // subtitle.
        return error?.let {
            ReviewOrderUnavaialbleProductsComponent(
                title = viewModel.application.getString(R.string.Checkout_Review_CyneTix_Error_Title),
                subtitle = it,
                isSyncing = viewModel.isProcessing.value
            )
        }
    }

    private fun billingComponent(
        billingAddress: CartAddress?,
        deliveryAddress: CartAddress?,
        dateTimeWindow: DateTimeWindow?,
        error: String?,
        isCheckBoxChecked: Boolean
    ): ReviewOrderComponent? {
        return when {
            // The placeholder needs both a delivery address and a window, so billing is asked for
            // only after the earlier steps. With no billing address and no window, the step is
            // hidden.
            billingAddress == null && deliveryAddress != null && dateTimeWindow != null -> {
                ReviewOrderComponent(
                    title = viewModel.application.getString(R.string.Checkout_Review_Billing_Address_Placeholder),
                    type = ReviewOrderComponentType.BILLING_ADDRESS,
                    stepstate = ReviewOrderStepState.ERROR,
                    isSyncing = viewModel.isProcessing.value
                )
            }

            billingAddress != null && deliveryAddress != null -> {
                when {
                    // When the cart says billing equals delivery, the fixed same-as-delivery title
                    // is shown and the state is CORRECT, while any error text is still attached.
                    isCheckBoxChecked -> {
                        ReviewOrderComponent(
                            title = viewModel.application.getString(R.string.Checkout_Delivery_BillingSameAsDelivery_Title),
                            errorMsg = error,
                            type = ReviewOrderComponentType.BILLING_ADDRESS,
                            stepstate = ReviewOrderStepState.CORRECT,
                            isSyncing = viewModel.isProcessing.value
                        )
                    }
                    else -> {
                        // Billing addresses are always formatted with the delivery flag set to
                        // true.
                        ReviewOrderComponent(
                            title = viewModel.formatAddress(billingAddress, true),
                            subtitle = viewModel.formatCompanyDetails(billingAddress, true),
                            errorMsg = error,
                            type = ReviewOrderComponentType.BILLING_ADDRESS,
                            stepstate = error?.let { ReviewOrderStepState.ERROR } ?: ReviewOrderStepState.CORRECT,
                            isSyncing = viewModel.isProcessing.value
                        )
                    }
                }
            }

            else -> null
        }
    }

    private fun paymentComponent(
        paymentMethod: PaymentMethod?,
        distributionType: DistributionType?,
        billingAddress: CartAddress?,
        dateTimeWindow: DateTimeWindow?,
        paymentOption: DigitalWalletPayment?
    ): ReviewOrderBase? {
        // The payment step is hidden while an enabled payment option is in use
        val showPaymentStep = paymentOption == null || !paymentOption.isEnabled
        // A selected method with a known distribution type wins regardless of billing; otherwise a
        // billing address plus a window show the error placeholder. For example, an enabled wallet
        // payment option makes showPaymentStep false, so this returns null.
        return if (paymentMethod != null && distributionType != null && showPaymentStep) {
            ReviewOrderPaymentMethodComponent(
                title = paymentMethod.title,
                subtitle = paymentMethod.subtitle,
                type = ReviewOrderComponentType.PAYMENT_METHOD,
                isSyncing = viewModel.isProcessing.value,
                iconUrl = paymentMethod.image?.url
            )
        } else if (billingAddress != null && dateTimeWindow != null && showPaymentStep) {
            ReviewOrderComponent(
                title = viewModel.application.getString(R.string.Checkout_Review_Payment_Method_Placeholder),
                type = ReviewOrderComponentType.PAYMENT_METHOD,
                stepstate = ReviewOrderStepState.ERROR,
                isSyncing = viewModel.isProcessing.value
            )
        } else {
            null
        }
    }
}
