/*
 * Runs a review order screen action chosen by actionId. Id 0 goes back, id 1 confirms through the
 * view model, and id 2 reloads the cart's payment method configuration. Any other id returns the
 * fragment's view model factory instead of Unit. For id 2 the work runs in the view model scope
 * with isProcessing raised. A missing cart or a failed request clears the flag and stops. Success
 * shows any validation dialog, stores the cart and config, then collects the cart loading state
 * before clearing the flag.
 */
package checkout2

import androidx.lifecycle.viewModelScope
import app.callbacks.ActionLambda
import app.compose.CartComposables
import app.result.Failure
import app.result.Success
import app.ui.UiUtils
import app.ui.lambdas5.CartFlow
import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment
import kotlinx.coroutines.CoroutineStart

class ReviewOrderAction(
    private val fragment: ReviewOrderFragment,
    private val actionId: Int
) : () -> Any {

    /**
     * The return type is Any because one branch yields the factory; every other branch reaches the
     * final return Unit.
     */
    override fun invoke(): Any {
        when (actionId) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()

            1 -> {
                with(fragment.viewModel) { onConfirmAction() }
            }

            2 -> {
                val viewModel = fragment.viewModel
                UiUtils.launchWithDispatcher(
                    coroutineScope = viewModel.viewModelScope,
                    context = null,
                    start = CoroutineStart.DEFAULT
                ) {
                    viewModel.isProcessing.value = true
                    val cartId = viewModel.cartManager2.currentCartId()
                    // Without a cart id there is nothing to request, so the flag is reset before
                    // leaving the coroutine.
                    if (cartId == null) {
                        viewModel.isProcessing.value = false
                        return@launchWithDispatcher
                    }

                    when (val resource = viewModel.paymentMethodsDataSource.getCartPaymentMethodsConfig(cartId)) {
                        is Failure -> {
                            // The error is published on apiErrorFlow for observers rather than
                            // thrown.
                            viewModel.apiErrorFlow.value = resource.error
                            viewModel.isProcessing.value = false
                        }
                        is Success -> {
                            val configResult = resource.value

                            val validationDialog = configResult.cart.validation.dialog
                            if (validationDialog != null) {
                                viewModel.emitEvent(validationDialog)
                            }

                            // The cart is stored before the payment config and before the loading
                            // state is collected below.
                            viewModel.cartManager2.requireCart(configResult.cart)
                            viewModel.paymentMethodsRepository.savePaymentMethodsConfig(configResult.paymentMethodsConfig)

                            // Collect suspends until this flow ends, so isProcessing stays true
                            // until then.
                            CartComposables.toFlow(CartFlow(viewModel.cartManager2.loadingState, 4))
                                .collect(ActionLambda(viewModel, 9))
                            viewModel.isProcessing.value = false
                        }
                    }
                }
            }

            // Any other id supplies the view model factory
            else -> return fragment.viewModelFactory
        }
        return Unit
    }
}
