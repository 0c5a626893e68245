package app.content

import app.model.ImageSliderImage

/**
 * Shows the given images in a slider.
 *
 * @property images images to show
 * @property slidingSpeed sliding speed of the slider
 */
data class ImageSlider(
    val images: List<ImageSliderImage>,
    val slidingSpeed: Int,
) : ContentItem, Module
