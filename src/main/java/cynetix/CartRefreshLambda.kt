package cynetix

import app.flow.Success
import cart.QuantityUpdate
import kotlinx.coroutines.flow.first

class CartRefreshLambda(private val vm: CyneTixViewModel) {
    suspend fun run() {
        // The flag is raised before loading, so uiState reports updating meanwhile.
        vm.updating.value = true
        val cart = vm.uiState.first()
        // Each unavailable product is taken out of the cart; the cart that comes back refreshes
        // the list.
        if (cart is Success<*> && cart.data != null) {
            (cart.data as CyneTixUiState).cartItems?.forEach {
                vm.cartManager.updateArticleQuantity(it.product, QuantityUpdate.Delete, null)
            }
        }
    }
}
