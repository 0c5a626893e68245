package cynetix

import app.flow.Success
import flows.loadCart

class CartRefreshLambda(private val vm: CyneTixViewModel) {
    suspend fun run() {
        // The flag is raised before loading, so uiState reports updating meanwhile.
        vm.updating.value = true
        val cart = loadCart(vm.uiState)
        if (cart is Success && cart.data != null) {
            vm.cartManager.javaClass
        }
    }
}
