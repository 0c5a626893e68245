/*
 * Progress module holding a points value, an untyped steps list, a flag for showing the start
 * value and optional extra text.
 */
package app.content

data class AchievementProgressbarVisualization(
  val points: Int,
  val steps: List<*>,
  val showStartValue: Boolean,
  val additionalText: String?
) : Module
