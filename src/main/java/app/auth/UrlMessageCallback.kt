/*
 * Passes the url that requestFocusNodeHref put in the message data to openUrl, and marks the
 * message handled.
 */
package app.auth

import android.os.Handler
import android.os.Message

class UrlMessageCallback(private val chromeClient: CustomChromeClient
) : Handler.Callback {

    override fun handleMessage(m: Message): Boolean {
        m.data?.getString("url")?.let(chromeClient::openUrl)
        return true
    }
}
