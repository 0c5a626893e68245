/*
 * Acts as a click listener for an info item, with the context taken from the clicked view. Kinds 0
 * and 1 pass the whole link to openLink with false. Other kinds open only its URL string.
 */
package app.contentpage

import android.view.View
import app.model.InfoViewAction
import app.ui.ComposeScreens

internal class ItemClickLambda(
    private val kind: Int,
    private val item: InfoViewAction,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        onClick(p1)
    }

    fun onClick(view: View) {
        val context = view.context
        when (kind) {
            0 -> ComposeScreens.openLink(context, item.link, false)
            1 -> ComposeScreens.openLink(context, item.link, false)
            else -> ComposeScreens.openUrl(context, item.link.url)
        }
    }
}
