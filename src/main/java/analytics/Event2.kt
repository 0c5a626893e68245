package analytics

/**
 * An analytics event of the cart: the menu category and the screen the change came from.
 */
data class Event2(val menuCategory: String, val screenName: String)
