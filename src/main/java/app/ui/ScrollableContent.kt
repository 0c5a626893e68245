package app.ui

/** A page that tells whether it can still scroll up (pull to refresh starts only when it cannot). */
interface ScrollableContent {
    fun canScrollUp(): Boolean
}
