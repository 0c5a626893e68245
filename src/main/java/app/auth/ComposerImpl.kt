package app.auth

import account.AccountManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.WebViewCookieRepo
import app.flow.NetworkStatusFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The web view screen's view model (WebViewFragment; app.auth.AuthSession names it too), written from
 * its callers. [stateFlow] is the token the page waits for before SavedStateLambda loads its URL:
 * [COOKIES] while the page's cookies are being written (ClearCookiesCoroutine: the old ones go, the
 * session's sid and loggedIn when logged in, the consent cookie), null once they are; again at each
 * change of the login state.
 */
class ComposerImpl(
    val config: SafeUrlChecker,
    val store: WebViewCookieRepo,
    val accountManager: AccountManager,
    val networkStatusFlow: NetworkStatusFlow,
) : ViewModel() {
    /** Hands each page each token in turn (a page that hasn't taken one holds back the next), so no reload is lost. */
    val stateFlow = MutableSharedFlow<String?>(replay = 1).apply { tryEmit(COOKIES) }

    /** Whether the device has a network (RefreshStateCoroutine follows it); true until told otherwise. */
    var isActive = true

    val isOffline: Boolean
        get() = !isActive

    init {
        viewModelScope.launch {
            // The cookies follow the login state: written again, before the next page loads, when it changes.
            accountManager.loggedIn.collect {
                stateFlow.emit(COOKIES)
                ClearCookiesCoroutine(this@ComposerImpl).run()
                // SidCookieSetter sets loggedIn once the cookies are written and flushed.
                store.loggedIn.first { it }
                stateFlow.emit(null)
            }
        }
        viewModelScope.launch { RefreshStateCoroutine(this@ComposerImpl).run() }
    }

    /**
     * Hands a link that is no web page (tel:, mailto:, another app's scheme) to the app that opens it;
     * true when it was handed on, false for a web page, which the caller shows.
     */
    fun handleUrl(context: Context, uri: Uri): Boolean {
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
        return true
    }

    companion object {
        const val COOKIES = "cookies"
    }
}
