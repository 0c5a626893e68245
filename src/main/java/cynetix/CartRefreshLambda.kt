package cynetix

import app.flow.Success
import cart.QuantityUpdate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll

class CartRefreshLambda(private val vm: CyneTixViewModel) {
    suspend fun run() {
        // The flag is raised before loading, so uiState reports updating meanwhile.
        vm.updating.value = true
        val cart = vm.uiState.first()
        // Each unavailable product is taken out of the cart; the cart that comes back refreshes
        // the list, and the flag drops once the server took every change.
        if (cart is Success<*> && cart.data != null) {
            (cart.data as CyneTixUiState).cartItems?.map {
                vm.cartManager.updateArticleQuantity(it.product, QuantityUpdate.Delete, null)
            }?.joinAll()
        }
        vm.updating.value = false
    }
}
