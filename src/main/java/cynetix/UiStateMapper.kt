/*
 * Turns each cart state into UI state: a Success cart is flattened to the items that carry
 * availability info, an error is rewrapped, and anything else becomes loading.
 */
package cynetix

import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState
import app.model.Cart

class UiStateMapper(private val vm: CyneTixViewModel) :
    suspend (AddressData, Boolean) -> Any {
    override suspend fun invoke(cartState: AddressData, isUpdating: Boolean): Any = when (cartState) {
        is Success<*> -> {
            // A null cart or null sections gives null items rather than an empty list, so no
            // signal is sent then.
            val items = (cartState.data as Cart?)?.sections
                ?.flatMap { it.categories }
                ?.flatMap { it.items }
                ?.filter { item -> item.product.availabilityInfo != null }
            // No unavailable items are left in the cart.
            if (items != null && items.isEmpty()) {
                // With no collector this returns at once and the signal is dropped.
                vm.events.emit(CartRefreshSignal)
            }
            Success(CyneTixUiState(items, isUpdating))
        }
        is ThrowableErrorState -> ThrowableErrorState(cartState.throwable)
        else -> LoadingState2()
    }
}
