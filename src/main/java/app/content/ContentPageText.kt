package app.content

/**
 * A text represents one formatted text element.
 *
 * @property text The formatted text.
 */
data class ContentPageText(
    val text: String
) : ContentItem, Module
