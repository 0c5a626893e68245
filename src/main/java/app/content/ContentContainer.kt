package app.content

/**
 * Ordered container of [ContentItem]
 */
data class ContentContainer(
    val items: List<ContentItem>
) : ContentItem {
}
