/*
 * Fills a lazy list for a loaded cart. A screen-container item comes first, then one row per
 * flattened cart entry, then single items for the proceed section, status placeholder, menu,
 * overlay content and modal overlay, in that order. The flat list is rebuilt on every invocation,
 * and each row goes to CartListItemRow with the editable flag and three callbacks.
 */
package app.cart

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.model.Cart
import app.shoppingcart.ui.CategoryHeader
import app.shoppingcart.ui.CartProductItem
import app.shoppingcart.ui.SectionHeader
import app.shoppingcart.ui.SectionWarning
import app.shoppingcart.ui.CartListItem

class LazyColumnContentLambda(
    private val state: Cart, private val isEditable: Boolean,
    private val onArticleClick: (String) -> Unit,
    private val onQuantityChange: (String, Int) -> Unit,
    private val onSnackbar: (String) -> Unit,
    private val header: Success,
    private val onCheckout: (String) -> Unit,
    private val onPromoClick: (Promo) -> Unit,
    private val onSearch: (String) -> Unit,
    private val onAddItem: (String) -> Unit,
    private val onFilter: (List<String>) -> Unit,
    private val onRetry: (String, Int) -> Unit,
    private val onSelect: (String) -> Unit,
    private val onDismiss: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(
        scope: LazyListScope
    ) {
        scope.item {
            // Receives both the Success header and the Cart, so the top item can use data from
            // either.
            screenContainer(header, state)
        }

        // Flattens the sections into headers, warnings and product rows.
        val items = buildList<CartListItem> {
            // For example, a section with a title, a warning and one category holding two items
            // yields five entries: SectionHeader, SectionWarning, CategoryHeader, then two
            // CartProductItem rows.
            state.sections.forEach { section ->

                val sectionTitle = section.title.toText()

                // When toText gives null, the section has no header, but its warning and
                // categories are still added.
                sectionTitle?.let { add(SectionHeader(it)) }

                // Kept in a local so each product row in this section can reuse the warning's
                // background.
                val warning = section.warning

                warning?.let { add(SectionWarning(it)) }

                section.categories.forEach { category ->

                    category.name.toText()?.let { add(CategoryHeader(it)) }

                    // Every product takes the section warning's background color, or null when the
                    // section has no warning.
                    category.items.forEach { item ->

                        add(
                            CartProductItem(
                                item = item,
                                background = warning?.backgroundColor
                            )
                        )
                    }
                }
            }
        }

        // No key is given, so rows are identified by position. contentType keyed on the runtime
        // class limits composition reuse to rows of the same kind.
        scope.items(
            items = items,

            contentType = { it::class }
        ) { item ->
            CartListItemRow(
                item,

                isEditable,

                onArticleClick,

                onQuantityChange,

                onSnackbar
            )
        }

        // The trailing items come after all the rows, so they appear below the last product when
        // the list is scrolled.
        scope.item {
            cartProceedSection(

                state = state,

                onCheckout = onCheckout,

                onPromoClick = onPromoClick,

                onSearch = onSearch,

                onAddItem = onAddItem,

                onFilter = onFilter
            )
        }

        scope.item {
            // This item gets onRetry, the only callback typed (String, Int).
            composableStatusPlaceholder(

                cartState = state,

                onRetry = onRetry
            )
        }

        scope.item {
            composablePliantsMenu(

                cartState = state,

                onSelect = onSelect
            )
        }

        scope.item {
            renderOverlayContent(state = state)
        }

        scope.item {
            // Gets both the header and the cart, like the first item.
            composableModalOverlay(
                header = header,

                cartState = state,

                onDismiss = onDismiss
            )
        }
    }
}
