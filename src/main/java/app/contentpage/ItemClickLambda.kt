package app.contentpage

import aa.ComposeUtils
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
            // Kinds 0 and 1 behave the same; any other kind opens the URL with the item title.
            0 -> ComposeUtils.openLink(context, item.link, false)
            1 -> ComposeUtils.openLink(context, item.link, false)
            else -> ComposeScreens.openLinkWithDefaults(context, item.link.url, false, item.title, 8)
        }
    }
}
