/*
 * Content item holding an optional link for the logged-out account widget.
 */
package app.content

import app.model.Link

data class AccountWidgetLoggedOut(val link: Link?) : ContentItem
