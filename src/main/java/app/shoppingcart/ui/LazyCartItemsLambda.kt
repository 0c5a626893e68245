/*
 * Renders the cart's lazy list one index at a time. The entry at that index is matched by its
 * concrete type and drawn as a section header, category title, warning or product row. Each one is
 * stretched to the parent's full width through the item scope. Product rows get quantity callbacks
 * that forward the entry's article to the shared onAction handler.
 */
package app.shoppingcart.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.auth2.OneTrustUiUtils
import app.model.Article
import app.util.AppHelpers
import cart.QuantityUpdate
import cartui.CartComposables

internal class LazyCartItemsLambda(
    private val items: List<CartListItem>,
    private val isEditable: Boolean,
    private val onItemClick: (Article) -> Unit,
    private val onAction: (Article, QuantityUpdate) -> Unit,
    private val onDelete: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, itemIndex: Int) {
        val index = itemIndex
        // The index comes from the lazy list and must stay within items, so a list that changes
        // without its item count being updated throws here.
        val entry = items[index]
        // Entry types not matched below render nothing.
        when (entry) {
            is SectionHeader -> {
                CartComposables.SectionHeaderTitle(
                    modifier = with(itemScope) { Modifier.fillParentMaxWidth() },
                    title = entry.title
                )
            }
            is CategoryHeader -> {
                OneTrustUiUtils.SectionTitle(
                    modifier = with(itemScope) { Modifier.fillParentMaxWidth() },
                    text = entry.title
                )
            }
            is SectionWarning -> {
                AppHelpers.SectionWarning(
                    warning = entry.warning,
                    modifier = with(itemScope) { Modifier.fillParentMaxWidth() }
                )
            }
            is Product -> {
                // These are remembered per onAction and entry, so recompositions reuse the same
                // callback instances. Kinds 0, 1 and 2 map to Increase, Decrease and Delete.
                val onIncrease = remember(onAction, entry) { QuantityActionLambda(onAction, entry, 0) }
                val onDecrease = remember(onAction, entry) { QuantityActionLambda(onAction, entry, 1) }
                val onRemove = remember(onAction, entry) { QuantityActionLambda(onAction, entry, 2) }
                AppHelpers.ShoppingCartItem(
                    cartItem = entry.cartItem,
                    modifier = with(itemScope) { Modifier.fillParentMaxWidth() },
                    price = WebViewFragment.cartProductConfig,
                    isEditable = isEditable,
                    onItemClick = onItemClick,
                    onIncrease = onIncrease,
                    onDecrease = onDecrease,
                    onDelete = onRemove,
                    actionIcon = onDelete,
                    highlightColor = entry.highlightColor
                )
            }
            else -> {}
        }
    }
}
