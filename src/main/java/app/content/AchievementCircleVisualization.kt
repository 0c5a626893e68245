/*
 * Module that shows an achievement amount and text, with an optional image.
 */
package app.content

import app.model.Image

data class AchievementCircleVisualization(val amount: String, val text: String, val image: Image?) :
  Module
