/*
 * Passes the whole CartState and every callback, including onDismiss, to
 * CartComposables.CartContentWrapper. Nothing branches here, so what is drawn for each state is
 * decided entirely inside CartContentWrapper.
 */
package app.cart

import app.ui.components.CartComposables

/**
 * onQuantityChange comes before onArticleClick here, unlike in the sibling lambdas. Their types
 * differ, so swapping them in a positional call fails to compile instead of silently miswiring the
 * callbacks.
 */
class CartContentWrapperLambda(
    private val cartState: CartState, private val isEditable: Boolean,
    private val onQuantityChange: (String, Int) -> Unit,
    private val onArticleClick: (String) -> Unit,
    private val onSnackbar: (String) -> Unit,
    private val onRemoveItem: (String) -> Unit,
    private val onCheckout: (String) -> Unit,
    private val onPromoClick: (Promo) -> Unit,
    private val onSearch: (String) -> Unit,
    private val onAddItem: (String, String) -> Unit,
    private val onFilter: (List<String>) -> Unit,
    private val onRetry: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        CartComposables.CartContentWrapper(

            cartState = cartState,

            isEditable = isEditable,

            onQuantityChange = onQuantityChange,

            onArticleClick = onArticleClick,

            onSnackbar = onSnackbar,

            onRemoveItem = onRemoveItem,

            onCheckout = onCheckout,

            onPromoClick = onPromoClick,

            onSearch = onSearch,

            onAddItem = onAddItem,

            onFilter = onFilter,

            onRetry = onRetry,

            onSelect = onSelect,

            onDismiss = onDismiss
        )
    }
}
