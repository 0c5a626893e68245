package webview

import android.content.Intent

/**
 * What an intent to WebViewActivity carries: the page's [url] and its [title] ([mode] 1, the
 * address step's links; every mode puts the same extras).
 */
class WebViewExtras(private val url: String, private val mode: Int, private val title: String?) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("URL", url).putExtra("TITLE", title)
    }
}
