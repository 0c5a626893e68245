/*
 * Snapshot of the filtered cart items and the updating flag, wrapped in Success.
 */
package cynetix

import app.model.CartItem

data class CyneTixUiState(
    val cartItems: List<CartItem>?,
    val isUpdating: Boolean
)
