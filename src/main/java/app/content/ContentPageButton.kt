/*
 * Wraps a single ButtonModel so it can sit among content items.
 */
package app.content

import app.model.ButtonModel

data class ContentPageButton(
    val button: ButtonModel
) : ContentItem {
}
