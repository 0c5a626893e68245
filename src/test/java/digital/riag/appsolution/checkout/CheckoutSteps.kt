package digital.riag.appsolution.checkout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.contentpage.clickTag
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.model.DistributionType
import at.billa.international.czech.R
import backend.ShopState
import backend.TimeslotState
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import digital.riag.appsolution.shoppingcart.ui.ShoppingCartActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate

/** The shop of the checkout tests: bread, a delivery slot tomorrow, and [email] logged in with one saved default address (7). */
fun openShop(network: TestNetwork, email: String) {
    val server = network.server
    server.state.shop.addProduct(ShopState.Product("222", "Bread", 4500, "Bakery"))
    server.state.addAccount(email, "secret", "Eva", "Nova")
    server.state.accounts.getValue(email).customer["addresses"] = listOf(
        mapOf("id" to 7, "isDefault" to true, "firstName" to "Eva", "lastName" to "Nova", "streetName" to "Dlouhá",
            "streetNumber" to "5", "postalCode" to "11000", "city" to "Praha", "country" to "CZ"),
    )
    server.state.timeslots.slots += TimeslotState.Slot(LocalDate.now().plusDays(1), "08:00", "10:00", "49 Kč")
    assertEquals(200, network.login(email, "secret"))
    runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
}

/** Opens the cart and goes on to the checkout the way the user does; the checkout's navigation. Both activities join [controllers]. */
fun openCheckout(controllers: MutableList<ActivityController<*>>): Pair<CheckoutActivity, NavController> {
    val cartScreen = Robolectric.buildActivity(ShoppingCartActivity::class.java).also { controllers += it }.setup().get()
    val screen = cartScreen.window.decorView
    waitUntil("the cart") { textsOf(screen, "cartSummary").isNotEmpty() }
    clickTag(screen, "cartCheckout")
    waitUntil("the checkout") { shadowOf(cartScreen).peekNextStartedActivity() != null }
    val intent: Intent = shadowOf(cartScreen).nextStartedActivity
    assertEquals(CheckoutActivity::class.java.name, intent.component!!.className)
    val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).also { controllers += it }.setup().get()
    val host = checkout.supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment
    return checkout to host.navController
}

/** Delivery chosen on the first step: the address step's screen. */
fun addressStep(checkout: CheckoutActivity, navigation: NavController): View {
    waitUntil("the distribution-type step") { navigation.currentDestination?.id == R.id.distributionTypeSelectionFragment }
    checkout.checkoutViewModel.fulfillmentType.value = DistributionType.DELIVERY
    runBlocking { checkout.checkoutViewModel.confirmSelection() }
    waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
    return checkout.window.decorView
}

/** The form opened over the checkout, filled once its configuration has loaded. */
fun CheckoutActivity.filledForm(navigation: NavController) = waitUntil("the filled form") {
    navigation.currentDestination?.id == R.id.addAddressFragment && findViewById<View>(R.id.validState)?.isShown == true
}

/** Types [text] into the field and leaves it, as a user moving on does. */
fun CheckoutActivity.enter(id: Int, text: String) = findViewById<TextView>(id).apply { requestFocus(); this.text = text; clearFocus() }

/** Follows the link [id] of the page [webView] shows, the way the web view would, and hands its target to the app's [client]. */
fun tapLink(network: TestNetwork, webView: WebView, client: WebViewClient, id: String) {
    val http = (network.retrofit.callFactory() as OkHttpClient).newBuilder().followRedirects(false).build()
    val page = http.newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().use { it.body!!.string() }
    var target = Regex("id=\"$id\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
    // The backend's own pages answer with where the page goes on to.
    while (target.startsWith(network.server.url + "api/")) {
        target = http.newCall(Request.Builder().url(target).build()).execute().use { it.header("Location")!! }
    }
    assertTrue(client.shouldOverrideUrlLoading(webView, mainFrameRequest(target, gesture = true)))
}

/** The web view's request for the page [url] in its main frame, from a tap when [gesture]. */
fun mainFrameRequest(url: String, gesture: Boolean) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = gesture
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
