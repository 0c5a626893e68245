/*
 * Pairs an image and a title with an optional description; this is not a ContentItem or a Module
 * itself, but BoosterSlider holds a list of these.
 */
package app.content

import app.model.Image
import app.text.TextData

data class Booster(val image: Image, val title: TextData, val description: TextData?)
