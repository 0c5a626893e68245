/*
 * Opens ArticleDetailActivity through an Intent whose "SKU" extra names the article, against a
 * local BackendServer seeded by each test and wired to the app through TestNetwork. The tests wait
 * on Compose text and then read the server's recorded calls. They check the app's favourites and
 * cart state through network.graph and the activity the screen starts. Each test gets a fresh
 * server, which is closed after it.
 */
package digital.riag.appsolution.articledetail.presentation

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.cart.installCart
import app.contentpage.ComposeMainThread
import app.contentpage.waitIdling
import app.contentpage.shown
import app.di.TestNetwork
import app.flow.Success
import backend.BackendServer
import backend.ShopState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article detail as the search opens it (ArticleDetailActivity with the article's sku), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ArticleDetailActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test method, so each test starts its own server here and
     * stop() closes it.
     */
    private val server = BackendServer().start()
    private val network = TestNetwork(app, server)

    @After
    fun stop() = server.close()

    /**
     * The same "SKU" extra the search screen passes when it opens the detail.
     */
    private fun open(sku: String) =
        ActivityScenario.launch<ArticleDetailActivity>(Intent(app, ArticleDetailActivity::class.java).putExtra("SKU", sku))

    @Test
    fun showsTheArticleAndActsOnItAndAnUnknownOneAsNotFound() {
        // The price 3490 is shown as "34,90 Kč", so prices are given in hundredths.
        server.state.shop.addProduct(ShopState.Product("100004", "Milk chocolate", 3490, "Sweets"))
        // The spinner animates while the article loads: frames follow the test's clock here, so Compose can get idle.
        compose.mainClock.autoAdvance = false
        // No product has SKU 999999, so the detail must end in its not-found state.
        open("999999").use {
            // Each poll first moves the clock on by one frame by hand, then checks for the text.
            compose.waitIdling { compose.mainClock.advanceTimeByFrame(); compose.shown("Article not found") }
            compose.onNodeWithText("This article is not available.").assertExists()
        }
        // The steps below rely on the clock running by itself again.
        compose.mainClock.autoAdvance = true

        open("100004").use {
            compose.waitIdling { compose.shown("34,90 Kč") }
            // The last detail request must carry the opened SKU as its query parameter.
            assertEquals("100004", server.calls.last { it.path == "api/v1/articles/detail" }.query["sku"])
            compose.onNodeWithText("Orion").assertExists()

            compose.onNodeWithContentDescription("Add to favourites").performClick()
            compose.waitIdling { compose.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().isNotEmpty() }
            // The favourite is stored under the article's SKU.
            assertEquals(setOf("100004"), network.graph.favoritesManager.readOnlyState.value)

            compose.onNodeWithText("Add to cart").performClick()
            compose.waitIdling { compose.shown("1") }
            // Adding sends quantity 1, which the parsed JSON body holds as the number 1.0.
            assertEquals(mapOf("sku" to "100004", "quantity" to 1.0), server.calls.last { it.path == "api/v1/shoppingCart/items" }.json())
            compose.onNodeWithText("+").performClick()
            compose.waitIdling { compose.shown("2") }

            // The image's content description is the product name; tapping it starts the
            // full-screen viewer with a URL built from the server URL and the SKU.
            compose.onNodeWithContentDescription("Milk chocolate").performClick()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals("digital.riag.appsolution.common.view.FullscreenImageViewerActivity", opened.component!!.className)
            assertEquals(server.url + "images/100004.png", opened.getStringExtra("EXTRA_IMAGE_URL"))
        }
    }

    @Test
    fun anArticleTheLoadedCartAlreadyHoldsOpensWithItsQuantityInTheCart() {
        server.state.shop.addProduct(ShopState.Product("100004", "Milk chocolate", 3490, "Sweets"))
        // Quantity 2 is put in the server's cart before the app loads it.
        server.installCart().lines["100004"] = 2
        network.graph.cartManager.updateCartAsync()
        // Waiting for Success makes the cart known before the detail opens, so the detail shows
        // the quantity 2 instead of the add button.
        compose.waitIdling { network.graph.cartManager.cartState.value is Success<*> }
        open("100004").use {
            compose.waitIdling { compose.shown("34,90 Kč") }
            compose.onNodeWithText("Add to cart").assertDoesNotExist()
            compose.onNodeWithText("2").assertExists()
        }
    }

    @Test
    fun withTheCartOnTheDetailOffersNoShoppingListWhateverTheServersConfigurationSays() {
        server.state.shop.addProduct(ShopState.Product("100004", "Milk chocolate", 3490, "Sweets"))
        @Suppress("UNCHECKED_CAST")
        assertEquals(true, (server.state.config["shoppingList"] as Map<String, Any?>)["enabled"])
        open("100004").use {
            compose.waitIdling { compose.shown("Add to cart") }
            compose.onNodeWithText("Add to shopping list").assertDoesNotExist()
            // The detail makes no request to the configuration endpoint at all.
            assertTrue(server.calls.none { it.path == "api/v2/config" })
        }
    }
}
