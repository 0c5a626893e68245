package app.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.ComposeScreens
import at.billa.international.czech.R
import timber.log.Timber

/** The web view's log (WebNavigationClient, CustomChromeClient, DownloadStartListener). */
object WebViewLogger {
    fun log(message: String) = Timber.d(message)

    fun logException(e: Throwable) = Timber.e(e)

    fun logExceptionWithMessage(e: Throwable, message: String) = Timber.e(e, message)
}

internal val logger = WebViewLogger

/** The colour [color] of this context. */
fun Context.toUi(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

/**
 * The screen of the app that a link of its own deep-link scheme opens (MainActivity takes it); null
 * for any other link, which the page shows itself.
 */
fun Context.getDeepLinkIntent(uri: Uri, inApp: Boolean): Intent? =
    if (uri.scheme == getString(R.string.deeplink_scheme)) ComposeScreens.getDeepLinkIntent(this, uri, inApp) else null

/** Lets the user pick a file for the page; [callback] gets it, or null when nothing was picked. */
fun FragmentActivity.launchFilePicker(callback: (Array<Uri>?) -> Unit) {
    var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
    launcher = activityResultRegistry.register("webViewFilePicker", ActivityResultContracts.GetContent()) { uri ->
        launcher?.unregister()
        callback(uri?.let { arrayOf(it) })
    }
    launcher.launch("*/*")
}
