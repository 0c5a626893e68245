package app.shoppingcart.ui

/** A row of the cart's list: a section header or warning, a category header, or a product. */
internal abstract class CartListItem
