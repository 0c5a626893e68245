package app.content

import digital.riag.appsolution.models.response.ScrollOrientation
import app.model.Link

/**
 * A list of content cards.
 */
data class ContentCardList(
    val cards: List<ContentCard>,
    val link: Link?,
    /**
     * Determines the scroll direction.
     */
    val scrollOrientation: ScrollOrientation,
    /**
     * Determines the amount of displayed columns for the grid layout.
     */
    val columnCount: Int,
    /**
     * Determines the display mode for the internal cards.
     */
    val cardLayout: CardLayout,
    /**
     * Determines whether the subtitle must be displayed for the internal cards.
     */
    val showSubtitle: Boolean
) : ContentItem
