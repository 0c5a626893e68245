/*
 * Pairs a slider image with an optional link, and full-screen display is off by default.
 */
package app.model

data class ImageSliderImage(
    val image: Image,
    val link: Link?,
    val showFullScreen: Boolean = false
)
