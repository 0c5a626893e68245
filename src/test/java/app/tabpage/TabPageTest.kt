/*
 * Exercises the tab page screen against an in-process backend: tabs from a codename, loading from
 * the cache first and then from the network, web tabs with session cookies and app links, and
 * article tabs. The open helper builds TabPageActivity and registers recursive fragment lifecycle
 * callbacks before setup. Those callbacks see every fragment, tab children included, and record
 * the title of each success state the page's view model emits. Tests fill the server state, open
 * the page, then run the main looper until views or recorded server calls match.
 */
package app.tabpage

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.ContentPageFragment
import app.contentpage.texts
import app.contentpage.waitUntil
import app.auth.WebViewFragment
import article.ArticleFragment
import app.di.TestNetwork
import backend.BackendServer
import backend.ContentState
import digital.riag.appsolution.checkout.tapLink
import digital.riag.appsolution.tabpage.presentation.TabPageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class TabPageTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * A new server per test instance, closed in stop.
     */
    private val server = BackendServer().start()

    @After
    fun stop() {
        // Runs what Compose still queued on the main thread: its dispatcher is one per thread and would stay stuck.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        server.close()
    }

    /**
     * Opens the tab page [codename] in TabPageActivity; the titles of the pages it shows are collected from the start.
     * [onViewCreated] sees each fragment of the page (its tabs' too) once its view is made.
     */
    private fun open(codename: String, onViewCreated: (Fragment) -> Unit = {}): Pair<TabPageFragment, MutableList<String>> {
        // The codename reaches the screen as the CODENAME extra, as it does for content pages.
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).putExtra("CODENAME", codename)
        val controller = Robolectric.buildActivity(TabPageActivity::class.java, intent)
        val titles = mutableListOf<String>()
        // Registered on the unstarted activity so the callbacks also fire for fragments added
        // during setup; true extends them to child fragment managers, where the tab fragments
        // live.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: android.os.Bundle?) {
                onViewCreated(f)
                if (f !is TabPageFragment) return
                // Main.immediate starts collecting at once inside the callback, so states emitted
                // right after the view exists are recorded; the collection ends with the view.
                f.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                    f.viewModel.tabPageState.collect { if (it is SuccessState) titles += it.tabPage.title }
                }
            }
        }, true)
        val activity = controller.setup().get()
        // The fragment is looked up by tag and counts as ready only once it has a view.
        waitUntil("the tab page fragment") { activity.supportFragmentManager.findFragmentByTag("TabPageFragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("TabPageFragment") as TabPageFragment to titles
    }

    @Test
    fun tabPageShowsItsTabsFromTheCacheFirstThenFromTheNetwork() {
        TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.content.tabPages["home"] = "Home" to listOf(
            ContentState.Tab("CONTENT_PAGE", "Offers", contentSlug = "home_offers"),
            ContentState.Tab("CONTENT_PAGE", "Account", contentSlug = "account"),
        )

        // The first tab's content comes from the server's own content for home_offers, which this
        // test does not set.
        val (fragment, titles) = open("home")
        val binding = fragment.binding
        waitUntil("the tabs") { binding.tabPageTabLayout.tabCount == 2 }
        assertEquals(listOf("Offers", "Account"), (0..1).map { binding.tabPageTabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, binding.tabPageViewPager.visibility)
        waitUntil("the first tab's content page") {
            fragment.childFragmentManager.fragments.filterIsInstance<ContentPageFragment>().any { "This week's offers" in texts(it.requireView()) }
        }
        // Nothing was cached on the first open, so exactly one success state arrives.
        assertEquals(listOf("Home"), titles)

        // Opened again, the page is read from the HTTP cache first, then from the network.
        server.state.content.tabPages["home"] = "Home, updated" to listOf(ContentState.Tab("CONTENT_PAGE", "Offers", contentSlug = "home_offers"))
        // Counts tab page requests so far, to check below how many the second open adds.
        val tabCalls = server.calls.count { it.path == "api/v2/tabpage" }
        val (again, againTitles) = open("home")
        waitUntil("the network's tab page") { againTitles.lastOrNull() == "Home, updated" }
        // The second open emits the cached title first, then the network's.
        assertEquals(listOf("Home", "Home, updated"), againTitles)
        // Only one more request reaches the server, so the cached state was read without a call to
        // it.
        assertEquals(tabCalls + 1, server.calls.count { it.path == "api/v2/tabpage" })
        // The updated page has a single tab.
        waitUntil("one tab") { again.binding.tabPageViewPager.adapter?.itemCount == 1 }
    }

    @Test
    fun aWebTabLoadsItsPage() {
        TestNetwork(ApplicationProvider.getApplicationContext(), server)
        // A page the server serves under web, named by its page query.
        val url = server.url + "web?page=help"
        server.state.content.tabPages["service"] = "Service" to listOf(ContentState.Tab("INTERNAL_PAGE", "Help", url = url))

        val (fragment, _) = open("service")
        waitUntil("the web tab") { fragment.childFragmentManager.fragments.filterIsInstance<WebViewFragment>().any { it.view != null } }
        val web = fragment.childFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        // The shadow WebView records the last URL it was asked to load.
        waitUntil("the page") { org.robolectric.Shadows.shadowOf(web.binding!!.webView).lastLoadedUrl == url }
        assertEquals("Help", fragment.binding.tabPageTabLayout.getTabAt(0)!!.text.toString())
    }

    @Test
    fun aWebTabsPageGetsTheSessionsCookiesBeforeItLoadsAndHandsTheAppsLinksOn() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        assertEquals(200, network.login("eva@mail.example", "secret"))
        // The help page links to a screen of the app through the app's own scheme.
        server.state.content.webPages["help"] = "<html><body><a id=\"inbox\" href=\"shopapp://appinbox\">Inbox</a></body></html>"
        val url = server.url + "web?page=help"
        server.state.content.tabPages["service"] = "Service" to listOf(ContentState.Tab("INTERNAL_PAGE", "Help", url = url))
        val cookies = CookieManager.getInstance()
        // The shop's web domains (SidCookieSetter sets the cookies for the last two labels of each host).
        val shop = "https://retailco-shop.example"
        // A cookie that must be gone once the session's cookies are written.
        cookies.setCookie(shop, "stale=1")

        // Cookie names in stored order, or null when the domain has none.
        fun cookieNames() = cookies.getCookie(shop)?.split("; ")?.map { it.substringBefore('=') }

        /** The web tab, once it shows its page: a page is never loaded before its cookies are [expected]. */
        fun webTab(expected: List<String>): WebViewFragment {
            // Checked at view creation: if the web view has already loaded a URL by then, its
            // cookies must already be in place.
            val (fragment, _) = open("service") {
                if (it is WebViewFragment && shadowOf(it.binding!!.webView).lastLoadedUrl != null) assertEquals(expected, cookieNames())
            }
            waitUntil("the web tab") { fragment.childFragmentManager.fragments.filterIsInstance<WebViewFragment>().any { it.view != null } }
            val web = fragment.childFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
            waitUntil("the page") { shadowOf(web.binding!!.webView).lastLoadedUrl == url }
            assertEquals(expected, cookieNames())
            return web
        }

        // Logged in: the old cookies go, the session's are written, then the page loads.
        val web = webTab(listOf("sid", "loggedIn", "OptanonAlertBoxClosed"))
        val webView = web.binding!!.webView
        // The sid cookie must carry the account manager's current sid.
        val sid = runBlocking { network.accountManager.getSid() }
        assertTrue("sid=$sid" in cookies.getCookie(shop).split("; "))

        // The page's link to a screen of the app opens that screen.
        tapLink(network, webView, shadowOf(webView).webViewClient, "inbox")
        // The link must leave the page and start an activity for the app's URI.
        assertEquals(Uri.parse("shopapp://appinbox"), shadowOf(web.requireActivity()).nextStartedActivity.data)

        // Logged out: the session's cookies are gone before the page loads again.
        runBlocking { network.deleteUserData() }
        // After the user data is deleted, only the consent cookie is left.
        webTab(listOf("OptanonAlertBoxClosed"))
    }

    @Test
    fun anArticleTabShowsTheArticlesOfItsCategory() {
        TestNetwork(ApplicationProvider.getApplicationContext(), server)
        // An ARTICLE tab names its category by slug.
        server.state.content.tabPages["bread"] = "Bread" to listOf(ContentState.Tab("ARTICLE", "Bakery", slug = "bakery"))

        val (fragment, _) = open("bread")
        // Texts of the single article fragment, or none while it or its view is missing.
        fun articleTexts() = fragment.childFragmentManager.fragments.filterIsInstance<ArticleFragment>().singleOrNull()?.view?.let { texts(it) }.orEmpty()
        waitUntil("the category's articles") { "Rye bread" in articleTexts() }
        // Only the bakery's two articles are shown, in order; the milk article must not appear.
        assertEquals(listOf("Rye bread", "Wholegrain rolls"), articleTexts().filter { it in listOf("Rye bread", "Wholegrain rolls", "Whole milk 3.5 %") })
        // The slug is sent as the article page request's query.
        assertEquals("bakery", server.calls.last { it.path == "api/v1/articlepage" }.query["slug"])
    }
}
