/*
 * Starts the app with the website's app-redirect link under Robolectric and checks the page that
 * opens in WebViewActivity. It checks the session cookies that page carries, the error title shown
 * when it fails to load online and offline, and the consent script it gets after the consent
 * dialog is answered. redirectPage starts MainActivity with the link, takes the WebViewActivity
 * intent it started, builds that activity and waits until its single WebViewFragment has loaded
 * the link. Every controller goes into controllers, so stop can tear them down newest first before
 * the server closes.
 */
package digital.riag.appsolution.webview

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.widget.TextView
import app.auth.WebViewFragment
import app.contentpage.ComposeMainThread
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.di.startUpInitializers
import at.billa.international.czech.R
import backend.BackendServer
import digital.riag.appsolution.MainActivity
import digital.riag.appsolution.checkout.mainFrameRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    /**
     * Points the app's network at this server; the cookie test logs in through it and reads the
     * sid from its account manager.
     */
    private val network = TestNetwork(app, server)
    /**
     * Holds every activity built by main or redirectPage, in build order.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * The URL the WebView must load exactly: the website host from resources plus the redirect
     * path.
     */
    private val link = "https://${app.getString(R.string.website_host)}/app-redirect?target=offers"

    // Frames wait for the clock: the home page's spinner would keep the looper busy.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() {
        // Reversed, so WebViewActivity goes down before the MainActivity that started it; the
        // looper is then drained so teardown messages run before the server closes.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper()
        server.close()
    }

    /**
     * Runs the activity through setup, up to resumed, and registers it for teardown before that.
     */
    private fun main(link: String) = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        .also { controllers += it }.setup().get()

    /** The website's app-redirect link opened at the app's start: its page in WebViewActivity, once loaded. */
    private fun redirectPage(): WebViewFragment {
        // Runs the startup initializers before MainActivity is built.
        startUpInitializers()
        val main = main(link)
        // Pulls started intents one by one until the one for WebViewActivity; the sequence ends at
        // null, so first throws if none was started.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == WebViewActivity::class.java.name }

        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).also { controllers += it }.setup().get()
        // single fails if the activity holds no fragment or more than one.
        val page = screen.supportFragmentManager.fragments.single() as WebViewFragment
        // Loading happens asynchronously, so this polls until the shadow WebView reports the link
        // as its last loaded URL.
        waitUntil("the page") { shadowOf(page.binding!!.webView).lastLoadedUrl == link }
        return page
    }

    @Test
    fun theWebsitesAppRedirectLinkOpensItsPageInTheAppWithTheSessionsCookies() {
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        assertEquals(200, network.login("eva@mail.example", "secret"))
        redirectPage()
        val sid = runBlocking { network.accountManager.getSid() }
        // The cookies of the page's domain (the host's parent, as SidCookieSetter sets them).
        val domain = "https://" + Uri.parse(link).host!!.substringAfter('.')
        // Only the first two cookies are compared, so other cookies on the domain don't matter; a
        // null cookie string fails the assertion.
        assertEquals(listOf("sid=$sid", "loggedIn=loggedIn"), CookieManager.getInstance().getCookie(domain)?.split("; ")?.take(2))
    }

    @Test
    fun aPageThatFailsToLoadShowsTheGenericErrorOnlineAndTheOfflineErrorOffline() {
        val page = redirectPage()
        val webView = page.binding!!.webView
        // Reports a main-frame load error for the link to the WebView's client and reads the title
        // the fragment's status view shows. It is called online and then offline with the same
        // error.
        fun failedTitle(): String {
            val error = object : WebResourceError() {
                override fun getErrorCode() = -2
                override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
            }
            shadowOf(webView).webViewClient.onReceivedError(webView, mainFrameRequest(link, gesture = false), error)
            return page.binding!!.statusView.findViewById<TextView>(R.id.statusTitle).text.toString()
        }
        assertEquals(app.getString(R.string.error_generic_title), failedTitle())

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Every registered network callback hears that its network was lost, which is what moves
        // the view model to offline.
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        // The offline state arrives asynchronously, so the same error is sent again only after
        // isOffline is true.
        waitUntil("offline") { page.viewModel.isOffline }
        assertEquals(app.getString(R.string.error_offline_title), failedTitle())
    }

    @Test
    fun aPageGetsTheConsentScriptTellingTheAnswer() {
        // The whole flow runs twice: the positive button must produce OTConsentAccepted = true and
        // the negative one false.
        for ((button, accepted) in listOf(DialogInterface.BUTTON_POSITIVE to true, DialogInterface.BUTTON_NEGATIVE to false)) {
            // The consent deep link opens the dialog whose answer the web page later receives.
            main("shopapp://onetrust")
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // Advances the clock 100 ms so a frame passes and the click's message is handled.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

            val webView = redirectPage().binding!!.webView
            // Finishing the page is what makes the client evaluate the script, which must match
            // this exact string.
            shadowOf(webView).webViewClient.onPageFinished(webView, link)
            assertEquals("javascript:window.OTConsentAnswered = true; window.OTConsentAccepted = $accepted;", shadowOf(webView).lastEvaluatedJavascript)
        }
    }
}
