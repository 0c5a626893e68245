/*
 * Checks the unavailable-products checkout step, CyneTixFragment, hosted in HostActivity against a
 * local BackendServer. The shop holds three products, two of them marked unavailable with a
 * reason, and the server's cart holds one line of each. The step lists the unavailable ones and,
 * on its action button, takes them out of the server's cart. It then reports its end through the
 * NavKey callback passed in its arguments, and stepsDone counts those callbacks.
 */
package cynetix

import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.cart.installCart
import app.contentpage.ComposeMainThread
import app.contentpage.clickTag
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.flow.HostActivity
import backend.BackendServer
import backend.ShopState
import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import navigation.NavKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs on a screen configuration 400dp wide and 3000dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class CyneTixTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun unavailableProductsAreListedTakenOutAndTheStepEndsWhenNoneIsLeft() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.shop.addProduct(ShopState.Product("111", "Milk", 2990, "Dairy", unavailable = "Sold out"))
        server.state.shop.addProduct(ShopState.Product("222", "Bread", 4500, "Bakery"))
        server.state.shop.addProduct(ShopState.Product("333", "Eggs", 6900, "Dairy", unavailable = "Not delivered to you"))
        server.installCart().lines.apply {
            put("111", 1)
            put("222", 2)
            put("333", 1)
        }
        // The checkout has the cart loaded when it reaches this step.
        network.graph.cartManager.updateCartAsync()
        // Counts calls of the NavKey callback; it must stay 0 until the action is tapped.
        var stepsDone = 0
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val step = CyneTixFragment().apply {
            arguments = bundleOf(
                "nav_key" to NavKey { stepsDone++ },
                "title_key" to "Unavailable products",
                "subtext_key" to "Remove them to go on",
                "action_button_key" to "Remove",
            )
        }
        activity.showFragment(step, "cyneTix")
        val screen = activity.window.decorView
        waitUntil("the unavailable products") { textsOf(screen, "unavailableProducts").isNotEmpty() }

        // Each unavailable product's name is followed by its reason, Milk before Eggs, and Bread,
        // which is available, is left out.
        assertEquals(listOf("Milk", "Sold out", "Eggs", "Not delivered to you"), textsOf(screen, "unavailableProducts").single())
        assertEquals(0, stepsDone)

        clickTag(screen, "cyneTixAction")
        waitUntil("the step's end") { stepsDone > 0 }
        // After the action only the available line remains, Bread with quantity 2, and the
        // callback has run exactly once.
        assertEquals(mapOf("222" to 2), server.installCart().lines.toMap())
        assertEquals(1, stepsDone)
    }
}
