/*
 * Holds the name and optional mail of a logged-in account as a content item.
 */
package app.content

data class AccountWidgetLoggedIn(val name: String, val mail: String?) : ContentItem
