/*
 * Drives the content page screen under Robolectric against an in-process backend whose state each
 * test fills before it opens the page. A test stores modules under a codename, opens the page
 * through its activity, and runs the main looper until the expected texts show up in the Compose
 * semantics tree. The first test then changes the server state and calls pull to refresh and the
 * error view's retry button in turn, so each state change must come before the call that reads it.
 * The ComposeMainThread rule and the teardown keep Compose's main-thread dispatcher usable from
 * one test to the next.
 */
package app.contentpage

import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import backend.ContentState
import backend.ContentState.Companion.image
import backend.ContentState.Companion.link
import backend.ContentState.Companion.module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tall screen gives the page room to lay out all its modules at once, which appears to be why
 * their texts can be read without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ContentPageTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly started server.
     */
    private val server = BackendServer().start()

    @After
    fun stop() {
        // Runs what Compose still queued on the main thread: its dispatcher is one per thread and would stay stuck.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        server.close()
    }

    /**
     * Builds one VoucherList entry; its image key is "v" plus the id, so voucher("7", ...) uses
     * image("v7").
     */
    private fun voucher(id: String, title: String) =
        mapOf("id" to id, "title" to title, "type" to "product", "image" to image("v$id"), "validUntil" to "2030-01-31T23:59:00", "canBeUsedOnline" to false)

    @Test
    fun contentPageShowsTheServersModulesRefreshesAndRetriesAfterAnError() {
        // Points the app's networking at this server; it must exist before the page is opened.
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("anna@example.com", "secret", "Anna", "Novak")
        // The account modules below return null without an account, so a successful login (200) is
        // needed for their texts.
        assertEquals(200, network.login("anna@example.com", "secret"))
        // Each module is a function of the account, which may be null. An unknown type comes last,
        // and the known ones must still render around it.
        val modules = listOf<backend.Module>(
            { module("Headline", "headline" to "Weekly deals", "headlineType" to "PAGE") },
            { module("ContentPageText", "text" to "Fresh every Monday") },
            { module("ImageSlider", "images" to listOf(mapOf("image" to image("slide1")), mapOf("image" to image("slide2")))) },
            { module("ContentCardContainer", "title" to "Recipes", "scrollOrientation" to "VERTICAL", "cards" to listOf(mapOf("title" to "Pasta night", "link" to link("https://recipes.example/pasta")))) },
            { module("ContentPageButton", "style" to "PRIMARY", "text" to "All offers", "link" to link("https://shop.example/offers")) },
            { module("VoucherList", "scrollOrientation" to "VERTICAL", "title" to "Your vouchers", "vouchers" to listOf(voucher("7", "Coffee -20 %"))) },
            { account -> account?.let { module("LoyaltyCardLoggedIn", "memberNumber" to "M-1001", "cardNumber" to "2900001234567", "binaryCard" to "2900001234567") } },
            { account -> account?.let { ContentState.accountWidget(it) } },
            { module("JoeCoinWidgetLoggedIn", "coins" to 120, "vouchers" to 3) },
            { module("ContentContainer", "items" to listOf(module("Headline", "headline" to "Savings"), module("Divider"), module("ContentPageText", "text" to "You saved a lot"))) },
            { module("SomethingNew", "text" to "not known to the app") },
        )
        // Stored under the same codename that openContentPage passes as the CODENAME extra.
        server.state.content.pages["deals"] = ContentState.Page("Deals", modules)

        val fragment = openContentPage("deals")
        val screen = fragment.binding.contentSuccessScreenView

        // Waits for the first headline, then takes one snapshot of every text for the checks
        // below.
        waitUntil("the page") { "Weekly deals" in texts(screen) }
        val shown = texts(screen)
        // "120 coins" and "3 vouchers" are the app's formatting of the widget's numbers 120 and 3.
        for (text in listOf(
            "Fresh every Monday", "Recipes", "Pasta night", "All offers", "Your vouchers", "Coffee -20 %",
            "M-1001", "2900001234567", "Anna Novak", "anna@example.com", "120 coins", "3 vouchers", "Savings", "You saved a lot",
        )) {
            assertTrue("$text in $shown", text in shown)
        }
        assertEquals(View.GONE, fragment.binding.contentLoadingView.visibility)
        // The last request must carry codename=deals; a map entry's toString gives "key=value".
        assertEquals("codename=deals", server.calls.last().query.entries.first { it.key == "codename" }.toString())

        // Pull to refresh asks the network again and shows its page.
        server.state.content.pages["deals"] = ContentState.Page("Deals", listOf({ module("Headline", "headline" to "Weekend deals") }))
        // Invokes the screen's pull-to-refresh callback directly, as a pull gesture would.
        screen.getOnPullRefresh().invoke()
        waitUntil("the refreshed page") { "Weekend deals" in texts(screen) }

        // A failing page shows the error; its button loads the page again.
        server.state.content.pages.remove("deals")
        // The page was removed from the server just before this, so the refreshed request cannot
        // find it.
        screen.getOnPullRefresh().invoke()
        waitUntil("the error") { fragment.binding.contentStatusView.visibility == View.VISIBLE }
        val retry = fragment.binding.contentStatusView.findViewById<Button>(R.id.statusButton)!!
        // The page is restored before the click, so the retry finds it.
        server.state.content.pages["deals"] = ContentState.Page("Deals", listOf({ module("Headline", "headline" to "Back again") }))
        retry.performClick()
        // Retry must both show the new page and hide the status view again.
        waitUntil("the page after retry") { "Back again" in texts(screen) && fragment.binding.contentStatusView.visibility == View.GONE }
    }

    @Test
    fun milestoneListModuleIsShown() {
        // Built only to point the app at this server; no login is needed here.
        TestNetwork(ApplicationProvider.getApplicationContext(), server)
        // The MilestoneList is nested in a ContentContainer, with 40 of 100 points reached.
        server.state.content.pages["milestones"] = ContentState.Page("Milestones", listOf(
            { module("ContentContainer", "items" to listOf(module("MilestoneList", "achievedPoints" to 40.0, "milestones" to listOf(mapOf("necessaryPoints" to 100.0, "preconditionText" to "100 points", "rewardText" to "Free coffee"))))) },
        ))

        val screen = openContentPage("milestones").binding.contentSuccessScreenView

        // The milestone's precondition and reward texts are shown joined by ": ".
        waitUntil("the milestones") { "100 points: Free coffee" in texts(screen) }
    }
}
