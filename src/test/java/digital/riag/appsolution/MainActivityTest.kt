/*
 * Tests MainActivity under Robolectric with a local BackendServer. It covers the tabs and toolbar
 * menus, badges, deep links, the web tabs' login session, the update screen and the environment
 * extra. start builds the activity through a controller, keeps it in started for stop to destroy,
 * and advances the paused main looper's clock. select and the other waits advance it again after
 * each change. startedScreens drains the activity's queue of started intents, so tests call it
 * once to discard earlier starts before the action whose starts they assert.
 */
package digital.riag.appsolution

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.view.View
import app.billa.MainPagerAdapter
import android.webkit.CookieManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.auth.WebViewFragment
import app.contentpage.ContentPageFragment
import app.contentpage.clickTag
import app.contentpage.semanticsNodes
import app.contentpage.tag
import app.tabpage.TabPageFragment
import backend.ContentState.Tab
import digital.riag.appsolution.loginint.presentation.LoginIntActivity
import app.contentpage.ComposeMainThread
import app.contentpage.click
import app.contentpage.openContentPage
import app.contentpage.texts
import app.contentpage.waitUntil
import androidx.core.view.isVisible
import app.di.ApplicationGraphHolder
import app.di.TestNetwork
import app.di.startUpInitializers
import backend.ShopState
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.badge.BadgeDrawable
import digital.riag.appsolution.checkout.openShop
import digital.riag.appsolution.shoppinglist.presentation.ShoppingListActivity
import shoppinglistdata.PendingItem
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder
import storefinder.StoreFinderFragment
import at.billa.international.czech.R
import backend.BackendServer
import developer.DeveloperDialog
import devsettings.DeveloperSettingsState
import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private val network = TestNetwork(app, server)
    /**
     * One controller per start call; stop tears each down in the order pause, stop, destroy.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    // Frames wait for the clock: a page's spinner animates for as long as it shows, which would keep idle() going.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() {
        // Destroying the activities and then idling the main looper runs their queued work before
        // the server closes.
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper()
        server.close()
    }

    private fun start(intent: Intent? = null): MainActivity {
        // Without an intent, Robolectric builds the activity with its default launch intent.
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        started += controller
        // setup runs create, start and resume and makes the activity visible; idling then runs the
        // main-thread tasks due within the next 100 ms of the paused clock.
        return controller.setup().get().also { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    /** Taps the tab [item]; the toolbar's menu is built again on the next frame. */
    private fun MainActivity.select(item: Int) {
        binding.navView.selectedItemId = item
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * generateSequence stops at the first null, so this returns every start queued since the last
     * drain and leaves the queue empty.
     */
    private fun MainActivity.startedScreens(): List<String?> =
        generateSequence { shadowOf(this).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun opensWithBottomNavigationPagesSearchBarAndMenu() {
        val activity = start()
        val b = activity.binding
        // Five bottom items match five pager pages; the first item is selected at start, with the
        // search bar shown and the status view hidden.
        assertEquals(5, b.navView.menu.size())
        assertEquals(R.id.bottom_nav_item_0, b.navView.selectedItemId)
        assertEquals(5, (b.viewPager.adapter as MainPagerAdapter).itemCount)
        assertEquals(View.VISIBLE, b.searchView.visibility)
        assertEquals(View.GONE, b.statusView.visibility)
        assertNotNull(b.toolbar.menu.findItem(R.id.action_shoppinglist))
    }

    @Test
    fun anotherTabShowsItsPageAndBadgesCountTheCartsArticlesAndTheListsOpenItems() {
        // Two articles in the account's cart; two items on the shopping list, one of them done.
        openShop(network, "eva@mail.example")
        server.state.shop.addProduct(ShopState.Product("333", "Milk", 2490, "Dairy"))
        // The cart has two lines, 222 with quantity 2 and 333 with 1; its badge below reads 2, the
        // number of lines, not the 3 units.
        server.state.shop.carts["eva@mail.example"] = ShopState.Cart("cart-1").apply { lines["222"] = 2; lines["333"] = 1 }
        val list = (ShoppingListComponentHolder.instance.fromContext(app) as ShoppingListComponent).shoppingListRepository
        runBlocking {
            // Only the second item has true as its third argument, so the list's badge counts 1.
            list.insertItem(PendingItem("1", "Apples", false, null, "Fruit", null, 3))
            list.insertItem(PendingItem("2", "Bread", true, null, "Bakery", null, 1))
        }
        val activity = start()
        activity.select(R.id.bottom_nav_item_2)
        // Selecting the third bottom item moves the pager to index 2, and the action bar title
        // follows the tab.
        assertEquals(2, activity.binding.viewPager.currentItem)
        assertEquals("Cart", activity.supportActionBar!!.title)
        val cartBadge = activity.binding.navView.getBadge(R.id.bottom_nav_item_2)!!
        waitUntil("the cart's badge") { cartBadge.isVisible }
        assertEquals(2, cartBadge.number)

        activity.select(R.id.bottom_nav_item_4)
        // The shopping list's badge is kept as a tag on the toolbar, under the menu item's id.
        val listBadge = activity.binding.toolbar.getTag(R.id.action_shoppinglist) as BadgeDrawable
        waitUntil("the shopping list's badge") { listBadge.isVisible }
        assertEquals(1, listBadge.number)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        // Starts a fresh MainActivity for each link and returns every screen it launched.
        fun opened(link: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(link))).startedScreens()
        assertTrue(opened("shopapp://appinbox").contains("digital.riag.appsolution.dorsalin.AppInboxActivity"))
        assertTrue(opened("https://www.retailco-shop.example/profile").contains("digital.riag.appsolution.loginint.presentation.LoginIntActivity"))
        assertTrue(opened("https://www.retailco-shop.example/app-redirect").contains("digital.riag.appsolution.webview.WebViewActivity"))
        // Logged in, the profile link isn't taken in the app: it goes on to the browser, which Android finds by the
        // intent's selector, not back to this screen.
        openShop(network, "eva@mail.example")
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Registers an activity in another package that answers MAIN with the browser category, so
        // resolving the onward intent has a target.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_APP_BROWSER) })
        }
        val onward = shadowOf(start(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.retailco-shop.example/profile")))).nextStartedActivity
        // The selector, when the intent has one, is what gets resolved, and it must land on that
        // activity.
        assertEquals(browser.className, app.packageManager.resolveActivity(onward.selector ?: onward, 0)?.activityInfo?.name)
    }

    @Test
    fun aWebTabOpenedAfterTheAccountTabsLoginGetsTheSession() {
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        val help = server.url + "web?page=help"
        // Help and More both load the same help page, with the content-page Account tab between
        // them.
        server.state.content.tabPages["home"] = "Home" to listOf(
            Tab("INTERNAL_PAGE", "Help", url = help), Tab("CONTENT_PAGE", "Account", contentSlug = "account"), Tab("INTERNAL_PAGE", "More", url = help),
        )
        // The website's cookies, set for the domain above its host.
        val site = "https://" + app.getString(R.string.website_host).substringAfter('.')
        // Splits the cookie header at "; " and keeps each name, so "a=1; b=2" gives [a, b]; the
        // result is null when no cookie is set.
        fun cookieNames() = CookieManager.getInstance().getCookie(site)?.split("; ")?.map { it.substringBefore('=') }
        // Draining startedScreens right after start discards the launches made at startup.
        val main = start().apply { startedScreens() }
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the page whose item id is 0,
        // here the home tab.
        fun home() = main.supportFragmentManager.findFragmentByTag("f0") as TabPageFragment?
        fun tabs() = home()?.childFragmentManager?.fragments.orEmpty().filter { it.view != null }
        // tabs keeps only fragments whose view exists; web tabs are those whose WebView last
        // loaded the help page.
        fun webTabs() = tabs().filterIsInstance<WebViewFragment>().filter { shadowOf(it.binding!!.webView).lastLoadedUrl == help }
        waitUntil("the home tab's web page") { webTabs().size == 1 }
        val guestTab = webTabs().single()
        // Before the login, only the consent cookie is set.
        assertEquals(listOf("OptanonAlertBoxClosed"), cookieNames())
        // Moving the guest tab off the help page lets the later wait see it load help again.
        guestTab.binding!!.webView.loadUrl("about:blank")

        home()!!.binding.tabPageTabLayout.getTabAt(1)!!.select()
        val login = app.getString(R.string.more_loginButtonTitle)
        fun account() = tabs().filterIsInstance<ContentPageFragment>().map { it.requireView() }.firstOrNull { login in texts(it) }
        waitUntil("the account tab's login") { account() != null }
        click(account()!!, login)
        // The login click starts an intent that is handed back to MainActivity as a new intent;
        // the login form is then built from what MainActivity starts next.
        started.single().newIntent(shadowOf(main).nextStartedActivity)
        val form = Robolectric.buildActivity(LoginIntActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil("the form") { semanticsNodes(form.window.decorView).any { it.tag() == "emailField" } }
        for ((tag, text) in listOf("emailField" to "eva@mail.example", "passwordField" to "secret")) {
            // Each field is found by its test tag and filled through its SetText semantics action.
            semanticsNodes(form.window.decorView).first { it.tag() == tag }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        // Gives the text changes 100 ms of clock to settle before the login button is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        clickTag(form.window.decorView, "loginButton")
        waitUntil("the login's end") { form.isFinishing }
        // The page open since before the login loads again, once the session's cookies are written.
        waitUntil("the guest's page loaded again") { guestTab in webTabs() }
        // The guest tab is back on help only after loading again, and by then the session has
        // added sid and loggedIn ahead of the consent cookie.
        assertEquals(listOf("sid", "loggedIn", "OptanonAlertBoxClosed"), cookieNames())

        home()!!.binding.tabPageTabLayout.getTabAt(2)!!.select()
        // The third tab, first shown after the login, is another web tab on the help page and sees
        // the same cookies.
        waitUntil("the other web tab's page") { webTabs().any { it !== guestTab } }
        assertEquals(listOf("sid", "loggedIn", "OptanonAlertBoxClosed"), cookieNames())
    }

    @Test
    fun environmentExtraWipesUserDataSetsApiModeAndRestarts() {
        // Marks the app debuggable before the activity starts with the extra.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // A user.json is written into the files directory beside the cache directory, so its
        // deletion can be checked.
        val stored = File(app.cacheDir.parentFile, "files/user.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        val activity = start(Intent(app, MainActivity::class.java).putExtra("environment", "preview"))
        assertFalse(stored.exists())
        assertEquals(DeveloperSettingsState.Preview, ApplicationGraphHolder.getInstance(app).developerSettingsRepo.getApiMode())
        // Besides deleting the file and storing Preview as the API mode, MainActivity launches the
        // restart activity.
        assertTrue(activity.startedScreens().contains("com.jakewharton.processphoenix.PhoenixActivity"))
    }

    @Test
    fun notificationPermissionIsAskedOnce() {
        val activity = start()
        val repo = ApplicationGraphHolder.getInstance(app).developerSettingsRepo
        // A single start both sets the prompted flag and requests the notification permission.
        assertTrue(runBlocking { repo.isPushPermissionPrompted().first() })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
    }

    @Test
    fun searchOpensTheShoppingListSearchAndSixTapsTheDeveloperDialog() {
        val activity = start()
        // Discards the startup launches, so only the search's launch is asserted.
        activity.startedScreens()
        activity.binding.searchView.performClick()
        assertEquals(listOf(ShoppingListSearchActivity::class.java.name), activity.startedScreens())

        // Six toolbar taps open the developer dialog; running pending transactions makes its
        // commit visible to findFragmentByTag.
        repeat(6) { activity.binding.toolbar.performClick() }
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(DeveloperDialog::class.java.name) is DeveloperDialog)
    }

    @Test
    fun theShoppingListItemOpensTheShoppingList() {
        startUpInitializers()
        val activity = start()
        activity.startedScreens()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_shoppinglist, 0)
        assertEquals(listOf(ShoppingListActivity::class.java.name), activity.startedScreens())
    }

    @Test
    fun theSearchBarStaysOnHomeAndTheOtherTabsShowTheirToolbarItems() {
        startUpInitializers()
        val activity = start()
        val b = activity.binding
        // Ids of the toolbar's visible items, in menu order.
        fun shown() = (0 until b.toolbar.menu.size()).map { b.toolbar.menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }

        activity.select(R.id.bottom_nav_item_3)
        assertEquals(View.GONE, b.searchView.visibility)
        // On the store finder tab the menu holds exactly search then filter, and the filter's
        // submenu has the parking option.
        assertEquals(listOf(R.id.action_search, R.id.action_filter), (0 until b.toolbar.menu.size()).map { b.toolbar.menu.getItem(it).itemId })
        assertNotNull(b.toolbar.menu.findItem(R.id.action_filter).subMenu!!.findItem(R.id.filter_parking))
        // The store finder's search opens the place search.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StoreFinderFragment>().single()
        // Reading config is retried until it no longer throws, and only then is the search tapped.
        waitUntil("the store finder's config") { runCatching { fragment.config }.isSuccess }
        b.toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        // The search starts the place autocomplete activity for a result.
        assertEquals(Autocomplete.ACTION_AUTOCOMPLETE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        activity.select(R.id.bottom_nav_item_4)
        assertEquals(View.GONE, b.searchView.visibility)
        // The fifth tab shows inbox and shopping list; back on home only the shopping list shows,
        // and the search bar returns.
        assertEquals(listOf(R.id.action_inbox, R.id.action_shoppinglist), shown())

        activity.select(R.id.bottom_nav_item_0)
        assertEquals(View.VISIBLE, b.searchView.visibility)
        assertEquals(listOf(R.id.action_shoppinglist), shown())
    }

    @Test
    fun theMenuHandlerOpensTheInboxFromATabsToolbar() {
        startUpInitializers()
        val activity = start()
        activity.select(R.id.bottom_nav_item_4)
        // Drains earlier starts so the inbox launch is the only one left.
        activity.startedScreens()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_inbox, 0)
        assertEquals(listOf("digital.riag.appsolution.dorsalin.AppInboxActivity"), activity.startedScreens())
    }

    @Test
    fun theUpdateScreenShowsAtTheStartAndBackInTheForegroundWhileTheSwitchIsOnOrTheAppIsBelowTheMinimum() {
        val devSettings = ApplicationGraphHolder.getInstance(app).developerSettingsRepo.sharedPrefs.sharedPrefs
        // Writes the server's forceUpdate config with an Android minimum and commits the developer
        // switch synchronously, so both are in place when the activity next resumes.
        val forceUpdate = { minVersion: Int, switchOn: Boolean ->
            server.state.config["forceUpdate"] = mutableMapOf("minVersionAndroid" to minVersion, "minVersionIOS" to "1.0", "appStoreId" to "0")
            devSettings.edit().putBoolean("forceUpdateEnabled", switchOn).commit()
        }
        // The update screen counts as shown when the status view is visible and the bottom
        // navigation is hidden, and as hidden in the reverse case.
        fun MainActivity.updateScreen(shown: Boolean) = waitUntil("the update screen shown: $shown") {
            binding.statusView.isVisible == shown && binding.navView.isVisible != shown
        }
        // The app's version code is 1.
        forceUpdate(1, true)
        val activity = start()
        // The minimum 1 equals version 1, so here the switch alone shows the screen.
        activity.updateScreen(true)

        val controller = started.single()
        // Going through pause and stop, then start and resume, runs the check again with the new
        // settings.
        controller.pause().stop()
        forceUpdate(1, false)
        controller.start().resume()
        // With the switch off and minimum 1, version 1 is not below it, so the screen hides.
        activity.updateScreen(false)

        controller.pause().stop()
        forceUpdate(2, false)
        controller.start().resume()
        // With the switch off and minimum 2, version 1 is below it, so the screen shows again.
        activity.updateScreen(true)
        activity.startedScreens()
        // The status button opens the store app, checked through the started intent's package.
        activity.binding.statusView.findViewById<View>(R.id.statusButton)!!.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
    }

    @Test
    fun theAccountPagesLoginButtonLeadsThroughTheWebsitesProfileLinkToTheLogin() {
        val main = start().apply { startedScreens() }
        val page = openContentPage("account")
        val screen = page.binding.contentSuccessScreenView
        val login = app.getString(R.string.more_loginButtonTitle)
        waitUntil("the login button") { login in texts(screen) }
        click(screen, login)
        val link = shadowOf(page.requireActivity()).nextStartedActivity
        // Within the package, only MainActivity handles the link the login button starts.
        val handlers = app.packageManager.queryIntentActivities(Intent(link).setPackage(app.packageName), 0)
        assertEquals(listOf(MainActivity::class.java.name), handlers.map { it.activityInfo.name })

        // Handing that link to MainActivity as a new intent makes it start the login activity.
        started.single().newIntent(link)
        assertEquals(listOf("digital.riag.appsolution.loginint.presentation.LoginIntActivity"), main.startedScreens())
    }
}
