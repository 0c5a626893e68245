package app.content

import app.model.Image
import app.model.Link

/** A menu row of a content page; the destructive one (MenuItemDestructive) logs out. */
sealed class MenuItem2 : ContentItem {
    abstract val text: String
    abstract val icon: Image?
    abstract val link: Link?
    abstract val detail: String?
}
