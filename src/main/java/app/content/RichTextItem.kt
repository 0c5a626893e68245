package app.content

import app.model.Link
import app.text.LocalizedText

/** The discount collector: the discounts the user's coins buy (Available) or none left (Redeemed). */
sealed class RichTextItem : ContentItem {
    abstract val title: LocalizedText
    abstract val description: LocalizedText
    abstract val link: Link?
}
