/*
 * Draws the cart screen body inside a Box inset by the padding the caller supplies, and chooses
 * what to show from the captured cart state. A Success state goes to CartComposables.CartContent
 * together with the callbacks. Loading shows a loading indicator, and Empty shows a status message
 * with the empty-cart title, subtitle and cart image. Any other state draws nothing.
 */
package app.cart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.CartComposables
import app.ui.lambdas3.StatusInfo

/**
 * All callbacks are stored as given and passed on by name, so a caller's lambdas reach the
 * composables unchanged.
 */
class CartContentLambda(
    private val cartState: CartState, private val isEditable: Boolean,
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
    private val onSelect: (String) -> Unit,
    private val onDismiss: () -> Unit
) : (PaddingValues) -> Unit {
    /**
     * The state is read from the constructor rather than observed here, so a new state needs a new
     * instance of this lambda to be drawn.
     */
    override fun invoke(
        paddingValues: PaddingValues
    ) {
        // The padding sits on the Box, not on each branch, so the content, the loading indicator
        // and the empty message are all inset by the same amount.
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // Branches are checked by type. A CartState that is not Success, Loading or Empty
            // reaches the else branch and leaves the Box empty.
            when (val state = cartState) {
                is Success -> CartComposables.CartContent(
                    cartState = state,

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

                is Loading ->
                    LoadingIndicator(true)

                is Empty ->
                    StatusContent(
                        StatusInfo(
                            title = StringResource(R.string.CartOverview_EmptyCart_Title),

                            message = StringResource(R.string.CartOverview_EmptyCart_Subtitle),

                            image = R.drawable.ic_cart,

                            automationId = "emptyCartMessage"
                        )
                    )

                else -> Unit
            }
        }
    }
}
