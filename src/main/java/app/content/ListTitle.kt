/*
 * Content item giving a list heading with an optional link.
 */
package app.content

import app.model.Link

data class ListTitle(val title: String, val link: Link?) : ContentItem
