/*
 * Logs a seeded account in, gives it six purchased SKUs and opens MyProductsActivity, which loads
 * the products page by page from api/v1/myproducts. The test follows the list onto its second
 * page. It then picks a category in the filter dialog and checks both the narrowed list and the
 * facet sent in the last request.
 */
package digital.riag.appsolution.articlepage.presentation.myproducts

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.contentpage.ComposeMainThread
import app.contentpage.waitIdling
import app.contentpage.shown
import app.di.TestNetwork
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The user's own products (MyProductsActivity with its FilterFragment), a page at a time, narrowed in the filter dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MyProductsActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private val network = TestNetwork(app, server)

    @After
    fun stop() = server.close()

    @Test
    fun pagesThroughTheProductsAndFiltersThemByCategory() {
        server.state.addAccount("anna@example.com", "secret", "Anna", "Nováková")
        server.state.purchases["anna@example.com"] = listOf("100001", "100002", "100006", "100004", "100005", "100007")
        // The login must answer HTTP 200, and the customer refresh must mark the account logged in
        // before the screen opens.
        assertEquals(200, network.login("anna@example.com", "secret"))
        network.graph.customerRepository.refreshCustomer(false)
        compose.waitIdling { network.accountManager.loggedIn.value }

        ActivityScenario.launch<MyProductsActivity>(Intent(app, MyProductsActivity::class.java)).use {
            // The fifth and sixth products come with the second page, once the list reaches its end.
            compose.waitIdling { compose.shown("Wholegrain rolls") }
            listOf("Whole milk 3.5 %", "Semi-skimmed milk 1.5 %", "Rye bread", "Milk chocolate", "Butter 82 %")
                .forEach { compose.onNodeWithText(it).assertExists() }
            // Pins the page sequence: page 0 is requested twice, then page 1 once.
            assertEquals(listOf("0", "0", "1"), server.calls.filter { it.path == "api/v1/myproducts" }.map { it.query["page"] })

            compose.onNodeWithText("All products").assertExists()
            compose.onNodeWithText("Filter").performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog position is the label's index in this list, so "Bakery" is position 1;
            // the list mirrors the labels the dialog is expected to show.
            dialog.listView.performItemClick(null, listOf("All products", "Bakery", "Dairy", "Sweets").indexOf("Bakery"), 0)
            // Waiting for a dairy product to disappear makes sure the filtered list has replaced
            // the old one, since the bakery products below were already on screen before
            // filtering.
            compose.waitIdling {
                compose.onAllNodesWithText("Whole milk 3.5 %").fetchSemanticsNodes().isEmpty()
            }

            compose.waitIdling { compose.shown("Rye bread") }
            compose.onNodeWithText("Wholegrain rolls").assertExists()
            compose.onNodeWithText("Milk chocolate").assertDoesNotExist()
            // The last request's facets must hold exactly one entry, keyed "Bakery"; single()
            // fails on zero or several.
            assertEquals("Bakery", server.calls.last { it.path == "api/v1/myproducts" }.json()["facets"].let { (it as List<*>).map { f -> (f as Map<*, *>)["key"] } }.single())
        }
    }
}
