/*
 * Commits the store that is temporarily selected in the store list. It reads the current view
 * model and cart state once, asks the repository for a cart for that store, and hands the cart to
 * the cart manager. It then reports the outcome as a SavingResult event. The loading flag is
 * raised for the duration of the request.
 */
package app.saving

import app.flow.Success as LoadedState
import app.flow.SuccessState
import app.model.Cart
import errors.ApiError
import errors.NetworkError
import velralix.VelraLixStoresModel
import kotlinx.coroutines.flow.first
import result.Failure
import result.Success

class SelectStoreLambda(
    private val viewModel: StoresViewModel,
) {

    suspend operator fun invoke() {
        // only the current states are needed, so each flow is read once
        val successStoresState = viewModel.uiState.first()

        // If uiState is not a SuccessState, storeUUID is null and the whole call does nothing,
        // without emitting any event. A SuccessState holding a different data type would make the
        // cast throw.
        val storeUUID = ((successStoresState as? SuccessState)?.data as VelraLixStoresModel?)?.temporarySelectedStoreId
        val cartState = viewModel.cartManager.cartState.first()
        // cartId is null when the cart is not loaded, and fetchCart is then called with a null
        // cart id.
        val cartId = ((cartState as? LoadedState<*>)?.data as Cart?)?.id

        if (storeUUID != null) {
            viewModel.loadingState.value = true
            val result = viewModel.velraLixStoresRepo.fetchCart(storeUUID, cartId)
            when (result) {
                is Success -> {
                    val cart = result.data
                    // Loading is cleared before the cart is stored and the event is emitted. On
                    // failure, by contrast, it is cleared only after the emit returns.
                    viewModel.loadingState.value = false
                    viewModel.cartManager.requireCart(cart)
                    viewModel.events.emit(SavingSuccess.INSTANCE)
                }

                is Failure -> {
                    val apiError = result.error
                    viewModel.events.emit(
                        SavingFailed(
                            when (apiError as ApiError) {
                                is NetworkError -> {
                                    true
                                }

                                else -> {
                                    false
                                }
                            }
                        )
                    )
                    viewModel.loadingState.value = false
                }
            }
        }
    }

}
