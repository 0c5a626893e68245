/*
 * Hands each download the WebView starts to another app through a view intent carrying the URL and
 * MIME type. It closes the activity when the download is the very URL the screen was opened with.
 */
package app.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.DownloadListener
import androidx.core.net.toUri
import util.stringArgument as getStringArg

class DownloadStartListener(private val fragment: WebViewFragment) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url != null) {
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.setDataAndType(url.toUri(), mimetype)
                fragment.startActivity(i)
                val urlArg = fragment.getStringArg("URL")
                if (url == urlArg) {
                    fragment.activity?.finish()
                }
            } catch (e: ActivityNotFoundException) {
                // When no app handles the type, the exception is only logged; finish is skipped
                // because it comes after startActivity.
                logger.logException(e)
            }
        }
    }
}
