/*
 * Bundles an image, title, optional subtitle and up to two optional actions.
 */
package app.model

data class InfoView(
    val image: Image,
    val title: String,
    val subtitle: String?,
    val action: InfoViewAction?,
    val secondaryAction: InfoViewAction?,
)
