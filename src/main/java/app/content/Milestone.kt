/*
 * Milestone holding the points it needs as a Double, a precondition text and an optional reward
 * text.
 */
package app.content

data class Milestone(
  val necessaryPoints: Double,
  val preconditionText: String,
  val rewardText: String?
)
