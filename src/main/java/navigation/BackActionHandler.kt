package navigation

/** A page that handles the back action itself while it says so (e.g. to scroll back to its top). */
interface BackActionHandler {
    fun isBackActionEnabled(): Boolean
}
