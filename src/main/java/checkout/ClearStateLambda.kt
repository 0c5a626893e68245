/*
 * Refreshes the customer through the view model's repository. Then it clears both the current and
 * the pending payment method selections, but only when a current selection exists.
 */
package checkout

import kotlinx.coroutines.CoroutineScope

/** Refreshes the customer and clears the payment method selection. */
class ClearStateLambda(private val viewModel: CheckoutViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.customerRepository.refreshCustomer(false)
        val paymentMethodsRepository = viewModel.paymentMethodsRepository
        // A pending selection on its own, without a current one, is left as it is.
        if (paymentMethodsRepository.currentSelection.value != null) {
            paymentMethodsRepository.currentSelection.value = null
            paymentMethodsRepository.pendingSelection.value = null
        }
    }
}
