/*
 * Loyalty card data for a logged-in user, where only binaryCard is required.
 */
package app.content

data class LoyaltyCardLoggedIn(
  val cardNumber: String?,
  val memberNumber: String?,
  val binaryCard: String
) : ContentItem
