package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

object ComposeScreens {

    /**
     * The intent a deep link that no screen of the app claimed opens: the app's own links stay in the
     * app when [inApp], every other link opens where the system sends it (a browser).
     */
    fun getDeepLinkIntent(context: Context, uri: Uri, inApp: Boolean): Intent? {
        if (uri.scheme.isNullOrEmpty()) return null
        return Intent(Intent.ACTION_VIEW, uri).apply {
            if (inApp) setPackage(context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun openUrl(context: Context, url: String) {
        getDeepLinkIntent(context, Uri.parse(url), false)?.let(context::startActivity)
    }
}
