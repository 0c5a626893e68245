/*
 * Content item holding an optional link for a logged-out loyalty card.
 */
package app.content

import app.model.Link

data class LoyaltyCardLoggedOut(val link: Link?) : ContentItem
