/*
 * Draws CartComposables.CartContent directly from a state that is already Success and passes every
 * stored callback through unchanged. Unlike CartContentLambda, it adds no padding and does not
 * branch on the state.
 */
package app.cart

import app.ui.components.CartComposables

/**
 * Because it requires Success rather than CartState, callers must already hold a loaded cart; no
 * loading or empty fallback exists on this path.
 */
class CartContentPreviewLambda(
    private val cartState: Success, private val isEditable: Boolean,
    private val onArticleClick: (String) -> Unit,
    private val onQuantityChange: (String, Int) -> Unit,
    private val onSnackbar: (String) -> Unit,
    private val onRemoveItem: (String) -> Unit,
    private val onCheckout: (String) -> Unit,
    private val onPromoClick: (Promo) -> Unit,
    private val onSearch: (String) -> Unit,
    private val onAddItem: (String, String) -> Unit,
    private val onFilter: (List<String>) -> Unit,
    private val onRetry: () -> Unit,
    private val onSelect: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Arguments are named, so their order here does not have to follow the declaration order
        // of CartContent's parameters.
        CartComposables.CartContent(
            cartState = cartState,

            isEditable = isEditable,

            onArticleClick = onArticleClick,

            onQuantityChange = onQuantityChange,

            onSnackbar = onSnackbar,

            onRemoveItem = onRemoveItem,

            onCheckout = onCheckout,

            onPromoClick = onPromoClick,

            onSearch = onSearch,

            onAddItem = onAddItem,

            onFilter = onFilter,

            onRetry = onRetry,

            onSelect = onSelect
        )
    }
}
