/*
 * Click callback that opens the card's link in the captured context, passing false as the third
 * argument, and does nothing when the card has no link.
 */
package app.ui2

import android.content.Context
import app.content.ContentCard
import app.model.Link
import app.ui.ComposeScreens

class OpenItemLambda(
    val model: ContentCard,
    val context: Context,
    val variant: Int
) : Function0<Unit> {

    override fun invoke() {
        val link: Link? = model.link
        if (link != null) {
            ComposeScreens.openLink(context, link, false)
        }
    }
}
