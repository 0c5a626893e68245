/*
 * Holds a RichTextItem's title, description and optional link, plus a list of discounts.
 */
package app.content

import app.model.Link
import app.text.LocalizedText

data class Available(
    override val title: LocalizedText,
    override val description: LocalizedText,
    override val link: Link?,
    val discounts: List<Discounts>
) : RichTextItem()
