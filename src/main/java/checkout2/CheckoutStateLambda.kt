package checkout2

import checkout.CheckoutUiState
import payment.PaymentMethodType
import resource.Success
import result.Err
import result.Ok
import shoppinglist.selectedPaymentMethod
import util.awaitFirst

/**
 * Places the order for the chosen payment type. If the payment type needs no direct order,
 * the step is completed instead.
 */
class CheckoutStateLambda(private val viewModel: CheckoutViewModel) {

    suspend operator fun invoke() {
        // Only the first emitted state is used; if it is not Success, no event is sent and
        // isProcessing is left as it is.
        val state = viewModel.combinedState.awaitFirst()
        if (state is Success) {
            val section = (state.data as CheckoutUiState).paymentMethodSection
            val digitalWallet = section.digitalWallet

            val paymentType = when {
                // Wallet-only applies when the wallet is selected and needs no other method;
                // otherwise the selected method's type decides, and that type may be null.
                digitalWallet != null && !digitalWallet.requiresAdditionalPaymentMethod && digitalWallet.isSelected -> {
                    PaymentMethodType.DIGITAL_WALLET_ONLY
                }
                else -> {
                    selectedPaymentMethod(section)?.type
                }
            }

            when (paymentType) {
                PaymentMethodType.DIGITAL_WALLET_ONLY,
                PaymentMethodType.CARD,
                PaymentMethodType.DIGITAL_WALLET -> {
                    // paymentType is non-null in this branch; its enum name is the string passed
                    // to placeOrder.
                    when (val result = viewModel.orderRepo.placeOrder(paymentType.name, null, null)) {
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
                    // A null type or any other type completes the step without placing an order.
                    viewModel.isProcessing.value = false
                    viewModel.eventChannel.emit(StepCompleted)
                }
            }
        }
    }
}
