package app.util

import android.content.Context
import android.content.Intent
import app.model.Link
import app.model.LinkOpeningOption
import app.ui.ComposeScreens

/**
 * An activity of the app, named by its class (the screens open one another by name, so a screen
 * not built in is only missed when it is opened).
 */
open class ActivityTarget(val className: String)

object ComposeUtils {
    /** A tablet: its smallest side is at least 600dp. */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    fun createIntent(context: Context, target: ActivityTarget, configure: (Intent) -> Unit): Intent =
        Intent(Intent.ACTION_VIEW).setClassName(context.packageName, target.className).also(configure)

    fun launch(context: Context, target: ActivityTarget, configure: (Intent) -> Unit) {
        context.startActivity(createIntent(context, target, configure))
    }

    /** Opens the target with what the action puts into the intent. */
    fun performAction(context: Context, target: ActivityTarget, action: (Intent) -> Unit) = launch(context, target, action)

    /** Opens a link in the app's web view or, as the link asks or outside the app, in the browser. */
    fun openLink(context: Context, link: Link, inApp: Boolean) {
        if (inApp && link.linkOpeningOption == LinkOpeningOption.WEBVIEW) {
            launch(context, WebViewTarget) { it.putExtra("URL", link.url).putExtra("TITLE", link.webViewTitle) }
        } else {
            ComposeScreens.openUrl(context, link.url)
        }
    }

    private object WebViewTarget : ActivityTarget("digital.riag.appsolution.webview.WebViewActivity")
}
