/*
 * Places the order for the review step, using the latest combined checkout state from the view
 * model. It derives a payment type: the wallet alone when the selected wallet needs no other
 * method, otherwise the selected method's type. Card and wallet types place the order through the
 * order repository and emit a confirmation or a failure event. Any other type, including none,
 * emits navigation to the payment page.
 */
package checkout2

import checkout.CheckoutUiState
import payment.PaymentMethodType
import app.flow.Success
import app.flow.ext.latestState
import app.payment.selectedPaymentMethodOf
import result.Failure as Err
import result.Success as Ok

/**
 * Places the order for the chosen payment type. If the payment type needs no direct order,
 * the step is completed instead.
 */
class CheckoutStateLambda(private val viewModel: CheckoutViewModel) {

    suspend operator fun invoke() {
        val state = viewModel.combinedState.latestState()
        // For any state other than Success, the call returns without clearing isProcessing or
        // emitting an event.
        if (state is Success<*>) {
            val section = (state.data as CheckoutUiState).paymentMethodSection
            val digitalWallet = section.digitalWallet

            // Example: a selected wallet with requiresAdditionalPaymentMethod false gives
            // DIGITAL_WALLET_ONLY even if a card is also selected; if the wallet needs an
            // additional method, the card's type is used instead.
            val paymentType = when {
                digitalWallet != null && !digitalWallet.requiresAdditionalPaymentMethod && digitalWallet.isSelected -> {
                    PaymentMethodType.DIGITAL_WALLET_ONLY
                }
                else -> {
                    section.selectedPaymentMethodOf()?.type
                }
            }

            when (paymentType) {
                PaymentMethodType.DIGITAL_WALLET_ONLY,
                PaymentMethodType.CARD,
                PaymentMethodType.DIGITAL_WALLET -> {
                    // The type's name is sent as a string. With no current cart id, the call is
                    // skipped, isProcessing is cleared and no event is emitted.
                    when (val result = viewModel.orderRepo.placeOrder(paymentType.name, viewModel.cartStateHolder.currentCartId() ?: return run { viewModel.isProcessing.value = false }, null)) {
                        is Ok -> {
                            viewModel.isProcessing.value = false
                            viewModel.eventChannel.emit(NavigateToOrderConfirmation(result.value))
                        }

                        is Err -> {
                            viewModel.isProcessing.value = false
                            viewModel.eventChannel.emit(OrderFailed)
                        }
                    }
                }
                else -> {
                    // A null type or any other type is paid on the provider's page, which places the order.
                    viewModel.isProcessing.value = false
                    viewModel.eventChannel.emit(NavigateToPaymentAndOrder)
                }
            }
        }
    }
}
