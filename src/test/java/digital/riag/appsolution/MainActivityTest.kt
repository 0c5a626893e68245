package digital.riag.appsolution

import android.content.Intent
import android.net.Uri
import android.view.View
import app.billa.MainPagerAdapter
import app.contentpage.ComposeMainThread
import app.contentpage.click
import app.contentpage.openContentPage
import app.contentpage.texts
import app.contentpage.waitUntil
import androidx.core.view.isVisible
import app.di.ApplicationGraphHolder
import app.di.TestNetwork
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
    private val server = BackendServer().start().also { TestNetwork(app, it) }
    private val started = mutableListOf<ActivityController<MainActivity>>()

    // Frames wait for the clock: a page's spinner animates for as long as it shows, which would keep idle() going.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() {
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper()
        server.close()
    }

    private fun start(intent: Intent? = null): MainActivity {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        started += controller
        return controller.setup().get().also { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    private fun MainActivity.startedScreens(): List<String?> =
        generateSequence { shadowOf(this).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun opensWithBottomNavigationPagesSearchBarAndMenu() {
        val activity = start()
        val b = activity.binding
        assertEquals(5, b.navView.menu.size())
        assertEquals(R.id.bottom_nav_item_0, b.navView.selectedItemId)
        assertEquals(5, (b.viewPager.adapter as MainPagerAdapter).itemCount)
        assertEquals(View.VISIBLE, b.searchView.visibility)
        assertEquals(View.GONE, b.statusView.visibility)
        assertNotNull(b.toolbar.menu.findItem(R.id.action_shoppinglist))
    }

    @Test
    fun anotherTabShowsItsPageAndBadgesShowTheCounts() {
        val activity = start()
        val graph = ApplicationGraphHolder.getInstance(activity)
        activity.binding.navView.selectedItemId = R.id.bottom_nav_item_2
        ShadowLooper.idleMainLooper()
        assertEquals(2, activity.binding.viewPager.currentItem)
        assertEquals("Cart", activity.supportActionBar!!.title)

        graph.badgeProvider.cartCount.value = 3
        ShadowLooper.idleMainLooper()
        val badge = activity.binding.navView.getBadge(R.id.bottom_nav_item_2)!!
        assertTrue(badge.isVisible)
        assertEquals(3, badge.number)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        fun opened(link: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(link))).startedScreens()
        assertTrue(opened("shopapp://appinbox").contains("digital.riag.appsolution.dorsalin.AppInboxActivity"))
        assertTrue(opened("https://www.example.com/profile").contains("digital.riag.appsolution.loginint.presentation.LoginIntActivity"))
        assertTrue(opened("https://www.example.com/app-redirect").contains("digital.riag.appsolution.webview.WebViewActivity"))
    }

    @Test
    fun environmentExtraWipesUserDataSetsApiModeAndRestarts() {
        val stored = File(app.cacheDir.parentFile, "files/user.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        val activity = start(Intent(app, MainActivity::class.java).putExtra("environment", "preview"))
        assertFalse(stored.exists())
        assertEquals(DeveloperSettingsState.Preview, ApplicationGraphHolder.getInstance(app).developerSettingsRepo.getApiMode())
        assertTrue(activity.startedScreens().contains("com.jakewharton.processphoenix.PhoenixActivity"))
    }

    @Test
    fun notificationPermissionIsAskedOnce() {
        val activity = start()
        val repo = ApplicationGraphHolder.getInstance(app).developerSettingsRepo
        assertTrue(runBlocking { repo.isPushPermissionPrompted().first() })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
    }

    @Test
    fun searchOpensTheShoppingListSearchAndSixTapsTheDeveloperDialog() {
        val activity = start()
        activity.startedScreens()
        activity.binding.searchView.performClick()
        assertEquals(listOf(ShoppingListSearchActivity::class.java.name), activity.startedScreens())

        repeat(6) { activity.binding.toolbar.performClick() }
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(DeveloperDialog::class.java.name) is DeveloperDialog)
    }

    @Test
    fun theUpdateScreenShowsAtTheStartAndBackInTheForegroundWhileTheSwitchIsOnOrTheAppIsBelowTheMinimum() {
        val devSettings = ApplicationGraphHolder.getInstance(app).developerSettingsRepo.sharedPrefs.sharedPrefs
        val forceUpdate = { minVersion: Int, switchOn: Boolean ->
            server.state.config["forceUpdate"] = mutableMapOf("minVersionAndroid" to minVersion, "minVersionIOS" to "1.0", "appStoreId" to "0")
            devSettings.edit().putBoolean("forceUpdateEnabled", switchOn).commit()
        }
        fun MainActivity.updateScreen(shown: Boolean) = waitUntil("the update screen shown: $shown") {
            binding.statusView.isVisible == shown && binding.navView.isVisible != shown
        }
        // The app's version code is 1.
        forceUpdate(1, true)
        val activity = start()
        activity.updateScreen(true)

        val controller = started.single()
        controller.pause().stop()
        forceUpdate(1, false)
        controller.start().resume()
        activity.updateScreen(false)

        controller.pause().stop()
        forceUpdate(2, false)
        controller.start().resume()
        activity.updateScreen(true)
        activity.startedScreens()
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
        val handlers = app.packageManager.queryIntentActivities(Intent(link).setPackage(app.packageName), 0)
        assertEquals(listOf(MainActivity::class.java.name), handlers.map { it.activityInfo.name })

        started.single().newIntent(link)
        assertEquals(listOf("digital.riag.appsolution.loginint.presentation.LoginIntActivity"), main.startedScreens())
    }
}
