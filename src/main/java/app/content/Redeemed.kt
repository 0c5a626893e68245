/*
 * A RichTextItem with title, description and optional link, plus localized redeemed text.
 */
package app.content

import app.model.Link
import app.text.LocalizedText

data class Redeemed(
    override val title: LocalizedText,
    override val description: LocalizedText,
    override val link: Link?,
    val redeemedText: LocalizedText
) : RichTextItem()
