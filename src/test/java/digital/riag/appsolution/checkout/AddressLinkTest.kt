/*
 * Checks the address step's link for an old address. The customer record on the server gets a link
 * with opening option WEBVIEW, the app reloads the customer, and the checkout opens with one line
 * in the cart. Tapping the link must start WebViewActivity titled from the link's webViewTitle,
 * and its WebViewFragment must load the link's URL.
 */
package digital.riag.appsolution.checkout

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.WebViewFragment
import app.contentpage.ComposeMainThread
import app.contentpage.clickTag
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.di.TestNetwork
import backend.BackendServer
import backend.ShopState
import digital.riag.appsolution.webview.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AddressLinkTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start()
    /**
     * Every activity built here joins this list, so stop() can tear it down.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // Newer activities are destroyed first, before the ones that started them.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Runs a second's worth of pending main-looper work before the server closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.close()
    }

    @Test
    fun theAddressStepsLinkToFixAnOldAddressOpensItsPageInTheApp() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        val email = "eva@mail.example"
        openShop(network, email)
        val page = server.url + "web?page=help"
        server.state.accounts.getValue(email).customer["fixLegacyAddressesInWebviewFeature"] = mapOf(
            "hasLegacyDeliveryAddress" to true, "hasLegacyBillingAddress" to false, "fixLegacyAddressText" to "Complete your address",
            "fixLegacyAddressLink" to mapOf("url" to page, "linkOpeningOption" to "WEBVIEW", "webViewTitle" to "Your addresses"),
        )
        // The customer must be fetched again after the server-side change, or the address step
        // would not see the link.
        runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
        // SKU 222 is the product openShop adds; a cart with id "cart-1" is created when the
        // account has none.
        server.state.shop.carts.getOrPut(email) { ShopState.Cart("cart-1") }.lines["222"] = 1

        val (checkout, navigation) = openCheckout(controllers)
        val screen = addressStep(checkout, navigation)
        waitUntil("the link") { textsOf(screen, "fixLegacyAddress") == listOf(listOf("Complete your address")) }
        clickTag(screen, "fixLegacyAddress")

        val intent = shadowOf(checkout).nextStartedActivity
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).also { controllers += it }.setup().get()
        assertEquals("Your addresses", web.title)
        val fragment = web.supportFragmentManager.fragments.single() as WebViewFragment
        // The load is polled because the fragment starts it after the activity is set up.
        waitUntil("the page") { shadowOf(fragment.binding!!.webView).lastLoadedUrl == page }
    }
}
