package digital.riag.appsolution.webview

import android.content.Intent
import android.net.Uri
import app.auth.WebViewFragment
import app.contentpage.ComposeMainThread
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.di.startUpInitializers
import backend.BackendServer
import digital.riag.appsolution.MainActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start().also { TestNetwork(RuntimeEnvironment.getApplication(), it) }
    private val controllers = mutableListOf<ActivityController<*>>()

    // Frames wait for the clock: the home page's spinner would keep the looper busy.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper()
        server.close()
    }

    @Test
    fun theWebsitesAppRedirectLinkOpensItsPageInTheApp() {
        val link = "https://www.example.com/app-redirect?target=offers"
        startUpInitializers()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .also { controllers += it }.setup().get()
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == WebViewActivity::class.java.name }

        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).also { controllers += it }.setup().get()
        val page = screen.supportFragmentManager.fragments.single() as WebViewFragment
        waitUntil("the page") { shadowOf(page.binding!!.webView).lastLoadedUrl == link }
    }
}
