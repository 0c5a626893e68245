package rating.state

/**
 * The buttons of the app-rating dialog, by the id stored when one is clicked.
 */
enum class RatingButton(val buttonId: String) {
    BTN_POSITIVE("positive"),
    BTN_NEGATIVE("negative"),
    BTN_NEUTRAL("neutral")
}
