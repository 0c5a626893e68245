/*
 * List entry carrying a category title, drawn as a full-width section title.
 */
package app.shoppingcart.ui

internal data class CategoryHeader(val title: String) : CartListItem()
