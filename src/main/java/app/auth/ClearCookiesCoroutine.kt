/*
 * Marks the store logged out and clears every WebView cookie. The sid is first computed on the IO
 * dispatcher, then passed with the store to SidCookieSetter, which removeAllCookies calls once
 * clearing finishes.
 */
package app.auth

import android.webkit.CookieManager
import app.auth2.SidCookieSetter
import app.account.AccountBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCookiesCoroutine(private val viewModel: ComposerImpl) {
    suspend fun run() {
        val store = viewModel.store
        val accountManager = viewModel.accountManager
        val sid = withContext(Dispatchers.IO, AccountBlock(accountManager))
        store.loggedIn.value = false
        val cookieManager = CookieManager.getInstance()
        val wrapper = SidCookieSetter(store, cookieManager, sid)
        cookieManager.removeAllCookies(wrapper)
    }
}
