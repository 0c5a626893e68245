/*
 * Turns the values combined from the cart flows into a CartState, and picks the result from the
 * cart status alone.
 */
package app.cart

import app.model.Notification

class CombineStateLambda : suspend (
    CartStatus,
    Map<String, CartSyncState>,
    Map<String, OrderUiState>,
    Pair<String, List<String>>,
    Boolean,
    Notification?
) -> CartState {
    override suspend fun invoke(
        state: CartStatus,
        stateMap: Map<String, CartSyncState>,
        filterMap: Map<String, OrderUiState>,
        pair: Pair<String, List<String>>,
        flag: Boolean,
        notification: Notification?
    ): CartState {
        // The when must cover every CartStatus, so adding a status requires a new branch here.
        return when (state) {

            CartStatus.Empty ->
                Empty

            // Error maps to Loading, so a failed cart keeps showing the loading indicator.
            CartStatus.Loading,
            CartStatus.Error ->
                Loading
        }
    }
}
