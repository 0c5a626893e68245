package app.model.styledtext

/** How a styled text is aligned. */
enum class TextAlignment {
    START,
    CENTER,
    END,
}
