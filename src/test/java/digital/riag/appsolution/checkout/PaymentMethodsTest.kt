/*
 * Robolectric tests drive the checkout's payment step against an in-process BackendServer whose
 * state each test seeds before the checkout opens. Each test puts payment methods, a wallet
 * balance or a replacement route into server.state, opens the step through openPaymentStep or
 * openCardPage, and then waits on navigation destinations and Compose semantics tags. The
 * assertions cover both the texts on screen and the server state the app changed. shop() opens the
 * shop for the fixed email before each test, and stop() tears down every opened activity before
 * closing the server.
 */
package digital.riag.appsolution.checkout

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.clickTag
import app.contentpage.semanticsNodes
import app.contentpage.tag
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import backend.CheckoutState
import backend.ShopState
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import digital.riag.appsolution.checkout.presentation.addpaymentmethod.AddPaymentMethodFragment
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate

/** The checkout's payment step, reached from the cart: invoice details, adding a card, the digital wallet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PaymentMethodsTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * The server starts when the instance is built, so each test method gets its own server and
     * state, and stop() closes it.
     */
    private val server = BackendServer().start()
    private lateinit var network: TestNetwork
    /**
     * openCheckout receives this list and appends each activity it creates, so stop() can walk
     * every one through its lifecycle.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * This address keys the cart in server.state.shop.carts and the wallet balance, and it is the
     * account openShop signs into.
     */
    private val email = "eva@mail.example"

    @Before
    fun shop() {
        // The network is built here, after the server has started, and tapLink reuses it to hand
        // the provider page's links to the app.
        network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        openShop(network, email)
    }

    @After
    fun stop() {
        // Reversing the list destroys the most recently opened activity first, taking each
        // controller through pause, stop and destroy.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Idling the main looper for a second lets work posted during teardown run before the
        // server goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.close()
    }

    /** The cart is ready but for its payment: the checkout opens from the cart at the payment step. */
    private fun openPaymentStep(): Pair<CheckoutActivity, NavController> {
        // getOrPut reuses a cart that openShop may already have made for this email, or else
        // creates "cart-1". The wallet test expects that id. Item 222 at quantity 2, delivery and
        // address 7 leave payment as the only step still open.
        val cart = server.state.shop.carts.getOrPut(email) { ShopState.Cart("cart-1") }.apply { lines["222"] = 2; service = "DELIVERY"; addressId = "7" }
        // single() throws unless exactly one timeslot is seeded, and booking it for the cart
        // completes the slot step.
        server.state.timeslots.bookings[cart.id] = server.state.timeslots.slots.single().id
        val (checkout, navigation) = openCheckout(controllers)
        waitUntil("the payment step") { navigation.currentDestination?.id == R.id.paymentMethodsFragment }
        return checkout to navigation
    }

    /** The provider's page for a new card, opened from the payment step that lists one method. */
    private fun openCardPage(): Triple<CheckoutActivity, NavController, AddPaymentMethodFragment> {
        val (checkout, navigation) = openPaymentStep()
        val screen = checkout.window.decorView
        // Every caller seeds exactly one method, so waiting for one row means the list has loaded
        // before "add card" is tapped.
        waitUntil("the methods") { textsOf(screen, "paymentMethod").size == 1 }
        clickTag(screen, "paymentMethodAddCard")
        // The safe cast yields null while another fragment is primary, so this waits until the
        // card fragment's WebView has loaded some URL.
        waitUntil("the provider's page") {
            (fragment(checkout) as? AddPaymentMethodFragment)?.binding?.webView?.let { shadowOf(it).lastLoadedUrl } != null
        }
        return Triple(checkout, navigation, fragment(checkout) as AddPaymentMethodFragment)
    }

    /**
     * The nav host's child manager marks the current destination as its primary navigation
     * fragment.
     */
    private fun fragment(checkout: CheckoutActivity) =
        (checkout.supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun type(checkout: CheckoutActivity, tag: String, text: String) {
        // A tag can sit on more than one node, so this picks the first one that accepts SetText
        // and invokes that action as typed input. It throws if no such node exists.
        semanticsNodes(checkout.window.decorView).first { it.tag() == tag && it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun theInvoiceAsksTheBirthDateChecksItAndPaysWithIt() {
        // Payment id 3 and type PAYOLUTION reappear in the final URL that the assertion below
        // checks.
        server.state.checkout.methods += CheckoutState.Method(3, "PAYOLUTION", "Invoice")
        val (checkout, navigation) = openPaymentStep()
        val screen = checkout.window.decorView
        waitUntil("the methods") { textsOf(screen, "paymentMethod").size == 1 }
        clickTag(screen, "paymentMethod")
        waitUntil("the invoice details") { navigation.currentDestination?.id == R.id.payolutionFragment && textsOf(screen, "birthdayField").isNotEmpty() }
        // The label carries the name of the account that openShop signed in.
        assertTrue(textsOf(screen, "birthdayField").single().contains("Date of birth of Eva Nova (YYYY-MM-DD)"))

        // Under 18: told, and still asked.
        type(checkout, "birthdayField", LocalDate.now().minusYears(17).toString())
        clickTag(screen, "payolutionSave")
        waitUntil("the check") { textsOf(screen, "payolutionInvalid").isNotEmpty() }
        // A rejected birth date keeps the checkout on the invoice details instead of moving to the
        // overview.
        assertEquals(R.id.payolutionFragment, navigation.currentDestination?.id)

        type(checkout, "birthdayField", "1990-04-21")
        clickTag(screen, "payolutionSave")
        waitUntil("the overview") { navigation.currentDestination?.id == R.id.reviewOrderFragment }
        // The order button stays disabled until the overview is ready, so tapping it earlier would
        // do nothing.
        waitUntil("the order button") { semanticsNodes(screen).any { it.tag() == "reviewSubmitOrder" && !it.config.contains(SemanticsProperties.Disabled) } }
        clickTag(screen, "reviewSubmitOrder")
        waitUntil("the payment page") {
            (fragment(checkout) as? PaymentAndOrderFragment)?.binding?.webView?.let { shadowOf(it).lastLoadedUrl } != null
        }
        // The payment page URL carries the method id, the PAYOLUTION_B2C type and the date exactly
        // as it was typed.
        assertEquals(
            server.url + "api/v1/checkout/payment-and-order?paymentId=3&paymentMethodType=PAYOLUTION_B2C&birthdate=1990-04-21",
            shadowOf((fragment(checkout) as PaymentAndOrderFragment).binding!!.webView).lastLoadedUrl,
        )
    }

    @Test
    fun aCardAddedOnTheProvidersPageJoinsTheMethodsAndIsChosen() {
        server.state.checkout.methods += CheckoutState.Method(2, "PAY_AT_DOOR", "Cash at the door")
        val (checkout, navigation, page) = openCardPage()
        val screen = checkout.window.decorView
        // The card fragment loads the provider page from the server's paymentPageHtml endpoint.
        assertEquals(server.url + "api/v1/paymentPageHtml", shadowOf(page.binding!!.webView).lastLoadedUrl)
        // Following the "success" link stands for the provider finishing the card entry, which
        // sends the app back to add the card.
        tapLink(network, page.binding!!.webView, page.webViewClient, "success")

        waitUntil("the new card") { navigation.currentDestination?.id == R.id.paymentMethodsFragment && textsOf(screen, "paymentMethod").size == 2 }
        // The new card is listed after the method that was already there, which is why index 1
        // selects it below.
        assertEquals(listOf(listOf("Cash at the door"), listOf("Card ending 1111")), textsOf(screen, "paymentMethod"))
        clickTag(screen, "paymentMethod", 1)
        waitUntil("the card in the overview") {
            navigation.currentDestination?.id == R.id.reviewOrderFragment &&
                textsOf(screen, "reviewSection_PAYMENT_METHOD").singleOrNull() == listOf("Card ending 1111")
        }
    }

    @Test
    fun aCardTheServerRefusesIsToldAndTheMethodsStay() {
        server.state.checkout.methods += CheckoutState.Method(2, "PAY_AT_DOOR", "Cash at the door")
        val (checkout, navigation, page) = openCardPage()
        val screen = checkout.window.decorView
        tapLink(network, page.binding!!.webView, page.webViewClient, "success")
        // The payment the page handed on is unknown to the server by the time the app adds it.
        server.state.checkout.pendingCards.clear()

        // The checkout returns to the method list with an error shown, and no card is added.
        waitUntil("the error") { navigation.currentDestination?.id == R.id.paymentMethodsFragment && textsOf(screen, "paymentMethodError").isNotEmpty() }
        assertEquals(listOf(listOf("Cash at the door")), textsOf(screen, "paymentMethod"))
    }

    @Test
    fun aRefusalWithAnotherBodyIsToldAndTheMethodsStay() {
        server.state.checkout.methods += CheckoutState.Method(2, "PAY_AT_DOOR", "Cash at the door")
        // Replacing the route makes the add-card call answer 400 with a list body, a refusal
        // shaped differently from the one in the previous test.
        server.routes["POST api/v2/paymentMethods"] = { BackendServer.Reply(400, listOf("Unknown payment")) }
        val (checkout, navigation, page) = openCardPage()
        val screen = checkout.window.decorView
        tapLink(network, page.binding!!.webView, page.webViewClient, "success")

        waitUntil("the error") { navigation.currentDestination?.id == R.id.paymentMethodsFragment && textsOf(screen, "paymentMethodError").isNotEmpty() }
        assertEquals(listOf(listOf("Cash at the door")), textsOf(screen, "paymentMethod"))
    }

    @Test
    fun theDigitalWalletIsAddedToThePaymentAndRemoved() {
        server.state.checkout.methods += CheckoutState.Method(1, "CREDIT_CARD", "Card")
        // A balance of 500.0 is shown with two decimals and the Kč suffix.
        server.state.wallet.wallet(email).credits = 500.0
        val (checkout, _) = openPaymentStep()
        val screen = checkout.window.decorView
        // single() also checks that exactly one wallet node exists each time it is read.
        fun wallet() = semanticsNodes(screen).single { it.tag() == "digitalWallet" }
        waitUntil("the wallet") { semanticsNodes(screen).any { it.tag() == "digitalWallet" } }
        assertEquals(listOf("Digital wallet: 500.00 Kč"), textsOf(screen, "digitalWallet").single())
        assertEquals(ToggleableState.Off, wallet().config[SemanticsProperties.ToggleableState])

        clickTag(screen, "digitalWallet")
        waitUntil("the wallet paying") { wallet().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        // Switching the wallet on records the cart id on the server before the assertion runs.
        assertEquals(setOf("cart-1"), server.state.checkout.walletCarts)

        // The switch is disabled while its request is pending, so a second tap must wait until it
        // is enabled again.
        waitUntil("the switch free") { !wallet().config.contains(SemanticsProperties.Disabled) }
        clickTag(screen, "digitalWallet")
        waitUntil("the wallet off") { wallet().config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        // Switching the wallet off removes the cart from walletCarts, which leaves the set empty.
        assertTrue(server.state.checkout.walletCarts.isEmpty())
    }
}
