package app.shoppingcart.ui

import app.model.Cart

/**
 * The cart's sections flattened into rows: each section's header and warning, then each category's
 * header and products; a product row takes its section's warning colour.
 */
internal fun cartListItems(cart: Cart): List<CartListItem> = buildList {
    cart.sections.forEach { section ->
        section.title?.let { add(SectionHeader(it)) }
        val warning = section.warning
        warning?.let { add(SectionWarning(it)) }
        section.categories.forEach { category ->
            category.name?.let { add(CategoryHeader(it)) }
            category.items.forEach { item -> add(Product(item, warning?.backgroundColor)) }
        }
    }
}
