/*
 * When invoked, reads the button from innerIntent and passes outerIntent, with that button's
 * userConfirmation and link, to ComposeScreens.showDialog.
 */
package app.ui2

import android.content.Context
import app.ui.ComposeScreens
import app.content.ContentPageButton

class OpenLinkAction(val outerIntent: Context, val innerIntent: ContentPageButton, val mode: Int) : () -> kotlin.Unit {
    override fun invoke() {
        val button = innerIntent.button
        ComposeScreens.showDialog(outerIntent, button.userConfirmation, button.link)
    }
}
