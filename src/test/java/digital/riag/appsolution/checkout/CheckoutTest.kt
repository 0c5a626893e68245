/*
 * Drives the checkout flow on Robolectric against a local BackendServer. Each test seeds the
 * server's state, such as the cart's service and address, a booked time slot or the payment
 * methods. It then goes from the cart screen into CheckoutActivity through openCheckout and steers
 * by tagged Compose nodes, form views and the NavController's destination. The checkout opens on
 * the first step the seeded cart still lacks, with the overview beneath it, so the seeded state
 * decides where each test begins. Activities are tracked in controllers and destroyed after each
 * test.
 */
package digital.riag.appsolution.checkout

import android.os.Looper
import android.widget.TextView
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment
import org.robolectric.shadows.ShadowDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.clickTag
import app.contentpage.click
import app.contentpage.semanticsNodes
import app.contentpage.texts
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.di.startUpInitializers
import at.billa.international.czech.R
import app.flow.Success
import app.model.Cart
import app.model.Link
import app.billa.EnvironmentUrlProvider
import app.order.OrderSummary
import app.payment.PaymentWebViewClient
import app.model.DistributionType
import backend.BackendServer
import backend.CheckoutState
import backend.ShopState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.contentpage.tag
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class CheckoutTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * A new server per test, since JUnit creates an instance per test method; stop() closes it.
     */
    private val server = BackendServer().start()
    /**
     * Assigned in shop() before every test; the helpers below read it.
     */
    private lateinit var network: TestNetwork
    /**
     * Activities built by openCheckout or by a test join this list so stop() can destroy them.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * The account's email, also the key of this customer's cart in the server's state.
     */
    private val email = "eva@mail.example"

    @Before
    fun shop() {
        network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        // Runs before every test, so each one starts logged in with the customer loaded.
        openShop(network, email)
    }

    @After
    fun stop() {
        // Destroys activities newest first, so the checkout goes before the cart screen that
        // started it.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Lets pending main-thread work run for a second of looper time before the server goes
        // away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.close()
    }

    /**
     * Gets or creates the customer's server cart with id "cart-1" and sets SKU 222 to quantity 2.
     * It returns the live server object, so tests set its service and addressId before opening and
     * read them afterwards. Bread at 4500 hundredths times two gives the 90,00 Kč the overview and
     * cart details show.
     */
    private fun cart() = server.state.shop.carts.getOrPut(email) { ShopState.Cart("cart-1") }.apply { lines["222"] = 2 }

    /**
     * The shared helper, given this test's controllers.
     */
    private fun openCheckout() = openCheckout(controllers)

    @Test
    fun theRouterOpensTheFirstStepTheCartStillNeedsOverTheOverview() {
        // Delivery to a saved address is chosen; the time slot is not.
        cart().apply { service = "DELIVERY"; addressId = "7" }
        val (checkout, navigation) = openCheckout()

        // With service and address already in the cart, the first missing step is the time slot.
        waitUntil("the time-slot step") { navigation.currentDestination?.id == R.id.timeslotsFragment }
        // The overview sits directly beneath the step in the back stack, so back leads to it.
        assertEquals(R.id.reviewOrderFragment, navigation.previousBackStackEntry!!.destination.id)
        // The step gets its title and sub-text as navigation arguments, resolved from string
        // resources.
        val args = navigation.currentBackStackEntry!!.arguments!!
        assertEquals(checkout.getString(R.string.Checkout_FlowTitle), args.getString("title_key"))
        assertEquals(checkout.getString(R.string.Checkout_TimeSlot_InfoText), args.getString("subtext_key"))
    }

    /** The app's start: its start-up initializers load the e-commerce configuration (the services the shop offers). */
    private fun startApp() {
        startUpInitializers()
        // Tests that need the loaded configuration call this before opening the checkout, and it
        // blocks until the repository holds Success.
        waitUntil("the e-commerce config") { network.graph.ecomConfigRepository.ecomConfig.value is Success<*> }
    }

    @Test
    fun deliveryChosenGoesOnToTheAddressStep() {
        startApp()
        cart()
        val (checkout, navigation) = openCheckout()
        waitUntil("the distribution-type step") { navigation.currentDestination?.id == R.id.distributionTypeSelectionFragment }
        val screen = checkout.window.decorView
        // Both services are offered, so there are two choice nodes.
        waitUntil("the choices") { textsOf(screen, "distributionType").size == 2 }
        assertEquals(listOf(listOf("Delivery"), listOf("Click and collect")), textsOf(screen, "distributionType"))

        // With no index the first choice, Delivery, is clicked, as the wait below confirms.
        clickTag(screen, "distributionType")
        waitUntil("the choice") { checkout.checkoutViewModel.fulfillmentType.value == DistributionType.DELIVERY }
        clickTag(screen, "distributionTypeConfirm")
        // The customer has saved addresses, so the step offers them.
        waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
    }

    @Test
    fun aShopThatOnlyDeliversLeavesOutTheDistributionTypeStep() {
        // With no click-and-collect stores, the configuration offers delivery alone.
        server.state.clickAndCollect.stores.clear()
        startApp()
        cart()
        val (checkout, navigation) = openCheckout()
        // The distribution-type step is skipped: the checkout goes straight to the addresses with
        // DELIVERY already set.
        waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
        assertEquals(DistributionType.DELIVERY, checkout.checkoutViewModel.fulfillmentType.value)
    }

    @Test
    fun clickAndCollectChosenGoesOnToTheStoreStepAndTheChosenStoreIsTheCarts() {
        // Runs without startApp, and the two choices still appear.
        cart()
        val (checkout, navigation) = openCheckout()
        val screen = checkout.window.decorView
        waitUntil("the choices") { textsOf(screen, "distributionType").size == 2 }
        // Index 1 is Click and collect, the second choice.
        clickTag(screen, "distributionType", 1)
        waitUntil("the choice") { checkout.checkoutViewModel.fulfillmentType.value == DistributionType.CLICK_AND_COLLECT }
        clickTag(screen, "distributionTypeConfirm")
        waitUntil("the store step") { navigation.currentDestination?.id == R.id.velraLixStoreSelectionFragment }
        waitUntil("the stores") { "Masarykova 3" in texts(screen) }
        // Picks the store by its visible text, then saves it.
        click(screen, "Masarykova 3")
        clickTag(screen, "velraLixSave")
        // The server records the store choice under the cart id; "cc-2" is the chosen store's id.
        waitUntil("the store in the cart") { server.state.clickAndCollect.choices["cart-1"] == "cc-2" }
    }

    @Test
    fun theChosenAddressIsTheCartsAndTheBillingAddressIsLeftToGive() {
        // Two saved addresses: id 7 is the default, id 8 the second.
        server.state.accounts.getValue(email).customer["addresses"] = listOf(
            mapOf("id" to 7, "isDefault" to true, "firstName" to "Eva", "lastName" to "Nova", "streetName" to "Dlouhá",
                "streetNumber" to "5", "postalCode" to "11000", "city" to "Praha"),
            mapOf("id" to 8, "firstName" to "Eva", "lastName" to "Nova", "streetName" to "Krátká", "streetNumber" to "2",
                "postalCode" to "60200", "city" to "Brno"),
        )
        // The customer is reloaded so the address step lists both.
        runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
        val cart = cart()
        val (checkout, navigation) = openCheckout()
        waitUntil("the distribution-type step") { navigation.currentDestination?.id == R.id.distributionTypeSelectionFragment }
        // Sets the type on the view model and confirms it directly, skipping the choice nodes;
        // runBlocking waits for confirmSelection to finish.
        checkout.checkoutViewModel.fulfillmentType.value = DistributionType.DELIVERY
        runBlocking { checkout.checkoutViewModel.confirmSelection() }
        waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
        val screen = checkout.window.decorView
        waitUntil("the addresses") { textsOf(screen, "address").size == 2 }
        // A card shows name, street with number, and postal code with city, one per line.
        assertEquals(listOf("Eva Nova\nKrátká 2\n60200 Brno"), textsOf(screen, "address")[1])

        // Picks address 8, at index 1.
        clickTag(screen, "address", 1)
        // Clicking this option leaves the billing address unset, which the server records as
        // NO_BILLING below.
        clickTag(screen, "billingSameAsDelivery")
        clickTag(screen, "addressConfirm")
        // Saved in the cart; the next step the cart needs is its time slot.
        waitUntil("the time-slot step") { navigation.currentDestination?.id == R.id.timeslotsFragment }
        // The server cart's addressId is a string, so address 8 reads "8".
        assertEquals("8", cart.addressId)
        // NO_BILLING is the server's marker for a cart without a billing address.
        assertEquals(CheckoutState.NO_BILLING, server.state.checkout.billingAddressIds[cart.id])
        // The app's cart state is refreshed from the server: the delivery address comes from
        // address 8, with no billing address.
        val saved = (network.graph.cartManager.cartState.value as Success<*>).data as Cart
        assertEquals("Krátká", saved.distributionAddress!!.streetName)
        assertEquals(null, saved.billingAddress)
    }

    @Test
    fun editingASavedAddressOpensTheFormFilledAndTheUpdateShowsInTheList() {
        // One saved address that has a salutation and mobile number, so every form field has a
        // value to fill.
        server.state.accounts.getValue(email).customer["addresses"] = listOf(
            mapOf("id" to 7, "isDefault" to true, "salutation" to "Ms.", "firstName" to "Eva", "lastName" to "Nova",
                "streetName" to "Dlouhá", "streetNumber" to "5", "postalCode" to "11000", "city" to "Praha", "mobileNumber" to "+420 777 111 222"),
        )
        runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
        cart()
        val (checkout, navigation) = openCheckout()
        val screen = addressStep(checkout, navigation)
        waitUntil("the addresses") { textsOf(screen, "address").size == 1 }
        // The edit button opens the add-address form filled from the saved address.
        clickTag(screen, "addressEdit")
        checkout.filledForm(navigation)
        // Salutation, first name, last name and phone are read back in that order.
        assertEquals(listOf("Ms.", "Eva", "Nova", "+420 777 111 222"),
            listOf(R.id.etSalutation, R.id.etFirstname, R.id.etLastname, R.id.etPhonenumber).map { checkout.findViewById<TextView>(it).text.toString() })

        // enter focuses, sets and leaves the field, so its validation runs on leaving.
        checkout.enter(R.id.etLastname, "Novotná")
        // Save is enabled only once the form is valid.
        waitUntil("the save button") { checkout.findViewById<android.view.View>(R.id.btnSave).isEnabled }
        checkout.findViewById<android.view.View>(R.id.btnSave).performClick()
        waitUntil("the list with the update") {
            // Back on the list, the one card shows the new last name.
            navigation.currentDestination?.id == R.id.addressSelectionFragment && textsOf(screen, "address") == listOf(listOf("Eva Novotná\nDlouhá 5\n11000 Praha"))
        }
        // Exactly one PUT was made, for address 7; JSON numbers come back as Number, hence
        // toInt().
        assertEquals(7, (server.calls.single { it.method == "PUT" && it.path == "api/v1/checkout/address" }.json()["id"] as Number).toInt())
    }

    @Test
    fun aBillingAddressOtherThanTheDeliveryAddressIsGivenThroughTheFormAndStaysTheCarts() {
        // A payment method, so the flow can reach the payment step after the addresses.
        server.state.checkout.methods += CheckoutState.Method(1, "CREDIT_CARD", "Card")
        val cart = cart()
        // A booked slot, so after the address step the billing address is the next thing the cart
        // lacks.
        server.state.timeslots.bookings[cart.id] = server.state.timeslots.slots.single().id
        val (checkout, navigation) = openCheckout()
        val screen = addressStep(checkout, navigation)
        waitUntil("the addresses") { textsOf(screen, "address").size == 1 }
        // With the option clicked the billing address is left to give, so confirming opens the
        // form for it.
        clickTag(screen, "billingSameAsDelivery")
        clickTag(screen, "addressConfirm")

        // The cart has no billing address yet: the form opens for it, filled with the saved address.
        checkout.filledForm(navigation)
        // The form's header names the billing address.
        assertEquals(checkout.getString(R.string.Address_BillingAddress_InfoText), checkout.findViewById<TextView>(R.id.tvHeader).text.toString())
        assertEquals("Eva", checkout.findViewById<TextView>(R.id.etFirstname).text.toString())
        // The salutation is set without the focus steps enter uses.
        checkout.findViewById<TextView>(R.id.etSalutation).text = "Mr."
        for ((id, text) in listOf(R.id.etFirstname to "Jan", R.id.etLastname to "Novák", R.id.etPhonenumber to "+420 601 234 567")) checkout.enter(id, text)
        waitUntil("the save button") { checkout.findViewById<android.view.View>(R.id.btnSave).isEnabled }
        checkout.findViewById<android.view.View>(R.id.btnSave).performClick()

        // Waits for the confirm button and not only the destination, so the button is on screen
        // before it is clicked.
        waitUntil("the address step again") { navigation.currentDestination?.id == R.id.addressSelectionFragment && textsOf(screen, "addressConfirm").isNotEmpty() }
        // The form's save set the billing address on the cart.
        assertTrue(server.calls.any { it.path == "api/v1/shoppingCart/setBillingAddress" })
        clickTag(screen, "addressConfirm")
        // Confirming again moves on: with billing set, the payment step is next.
        waitUntil("the payment step") { navigation.currentDestination?.id == R.id.paymentMethodsFragment }
        val billing = (network.graph.cartManager.cartState.value as Success<*>).data as Cart
        // The billing address takes the new names and keeps the saved address's street.
        assertEquals(listOf("Jan", "Novák", "Dlouhá"), billing.billingAddress!!.run { listOf(firstName, lastName, streetName) })
        // The delivery address is still address 7.
        assertEquals("7", cart.addressId)
    }

    @Test
    fun thePaymentStepListsTheMethodsAndTheChosenOneShowsInTheOverview() {
        // Two methods, listed in this order.
        server.state.checkout.methods += listOf(CheckoutState.Method(1, "CREDIT_CARD", "Card"), CheckoutState.Method(2, "PAY_AT_DOOR", "Cash at the door"))
        val cart = cart().apply { service = "DELIVERY"; addressId = "7" }
        val slot = server.state.timeslots.slots.single()
        // Service, address and a booked slot: everything but the payment is set.
        server.state.timeslots.bookings[cart.id] = slot.id
        val (checkout, navigation) = openCheckout()
        // Address, slot and billing are set, so the router asks for the payment.
        waitUntil("the payment step") { navigation.currentDestination?.id == R.id.paymentMethodsFragment }
        val screen = checkout.window.decorView
        waitUntil("the methods") { textsOf(screen, "paymentMethod").size == 2 }
        assertEquals(listOf(listOf("Card"), listOf("Cash at the door")), textsOf(screen, "paymentMethod"))

        // Index 1 is "Cash at the door"; picking it returns to the overview.
        clickTag(screen, "paymentMethod", 1)
        waitUntil("the overview") { navigation.currentDestination?.id == R.id.reviewOrderFragment }
        waitUntil("the payment in the overview") {
            // singleOrNull demands exactly one payment section, holding just that text.
            textsOf(screen, "reviewSection_PAYMENT_METHOD").singleOrNull() == listOf("Cash at the door")
        }
    }

    /** A delivery cart with its address: the checkout opens on the time-slot step, and back leads to the overview. */
    private fun openOverview(): Pair<CheckoutActivity, NavController> {
        // No slot is booked, so the checkout opens on the time-slot step.
        cart().apply { service = "DELIVERY"; addressId = "7" }
        val (checkout, navigation) = openCheckout()
        waitUntil("the time-slot step") { navigation.currentDestination?.id == R.id.timeslotsFragment }
        // Back from the time-slot step pops to the overview beneath it.
        checkout.onBackPressedDispatcher.onBackPressed()
        return checkout to navigation
    }

    @Test
    fun theOverviewShowsTheStepsOrdersOnlyWhenCompleteAndItsLinksLeadBackToTheSteps() {
        val (checkout, navigation) = openOverview()
        waitUntil("the overview") { navigation.currentDestination?.id == R.id.reviewOrderFragment }
        val screen = checkout.window.decorView
        // Waits for one section before reading any of them.
        waitUntil("the sections") { textsOf(screen, "reviewSection_TIMESLOT").isNotEmpty() }

        // The first text of the address section is the formatted delivery address.
        assertEquals("Eva Nova\nDlouhá 5\n11000 Praha", textsOf(screen, "reviewSection_DISTRIBUTION_ADDRESS").single().first())
        // No slot yet, so the section asks for one.
        assertEquals(listOf("Choose a time slot"), textsOf(screen, "reviewSection_TIMESLOT").single())
        assertEquals(listOf("Billing address same as delivery address"), textsOf(screen, "reviewSection_BILLING_ADDRESS").single())
        // Two bread at 4500 each make 9000 hundredths, shown as 90,00 Kč for both subtotal and
        // total.
        assertEquals(listOf("Subtotal", "90,00 Kč", "Total", "90,00 Kč"), textsOf(screen, "reviewPriceSummary").single())
        // Without a time slot the order can't be placed.
        assertTrue(semanticsNodes(screen).single { it.tag() == "reviewSubmitOrder" }.config.contains(SemanticsProperties.Disabled))

        // Each section's node leads back to its step.
        clickTag(screen, "reviewSection_DISTRIBUTION_ADDRESS")
        waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
        // Back from the step returns to the overview.
        checkout.onBackPressedDispatcher.onBackPressed()
        waitUntil("the overview again") { textsOf(screen, "reviewSection_TIMESLOT").isNotEmpty() }
        clickTag(screen, "reviewSection_TIMESLOT")
        waitUntil("the time-slot step") { navigation.currentDestination?.id == R.id.timeslotsFragment }
    }

    @Test
    fun theOverviewsCartSummaryOpensTheCartDetailsWithTheLinesAndBackReturns() {
        startApp()
        val (checkout, navigation) = openOverview()
        val screen = checkout.window.decorView
        waitUntil("the overview") { textsOf(screen, "reviewCartDetails").isNotEmpty() }

        // The cart summary opens the cart details destination.
        clickTag(screen, "reviewCartDetails")
        waitUntil("the cart details") { navigation.currentDestination?.id == R.id.cartDetailsFragment && textsOf(screen, "cartDetailsArticle").isNotEmpty() }
        // One line: the quantity, the name and the line total, 2 × 45,00 = 90,00 Kč.
        assertEquals(listOf(listOf("2x", "Bread", "90,00 Kč")), textsOf(screen, "cartDetailsArticle"))
        // The details' own back button returns to the overview.
        clickTag(screen, "cartDetailsBack")
        waitUntil("the overview again") { navigation.currentDestination?.id == R.id.reviewOrderFragment && textsOf(screen, "reviewCartDetails").isNotEmpty() }
    }

    @Test
    fun aSlotBookedFromTheOverviewGoesOnToThePaymentWhoseChoiceEndsOnTheOverview() {
        startApp()
        // A single method, so the payment step lists one node.
        server.state.checkout.methods += CheckoutState.Method(2, "PAY_AT_DOOR", "Cash at the door")
        val (checkout, navigation) = openOverview()
        val screen = checkout.window.decorView
        waitUntil("the overview") { textsOf(screen, "reviewSection_TIMESLOT").isNotEmpty() }
        clickTag(screen, "reviewSection_TIMESLOT")
        waitUntil("the slots") { navigation.currentDestination?.id == R.id.timeslotsFragment && textsOf(screen, "timeslot").isNotEmpty() }
        // Selecting a slot marks its node Selected, which the wait checks before saving.
        clickTag(screen, "timeslot")
        waitUntil("the choice") { semanticsNodes(screen).any { it.tag() == "timeslot" && it.config.getOrNull(SemanticsProperties.Selected) == true } }
        // Saving books the slot; payment is then what the cart still lacks, so the payment step
        // follows.
        clickTag(screen, "timeslotsSave")

        waitUntil("the payment step") { navigation.currentDestination?.id == R.id.paymentMethodsFragment && textsOf(screen, "paymentMethod").isNotEmpty() }
        clickTag(screen, "paymentMethod")
        // The choice ends on the overview, which shows the chosen method.
        waitUntil("the overview with the payment") {
            navigation.currentDestination?.id == R.id.reviewOrderFragment &&
                textsOf(screen, "reviewSection_PAYMENT_METHOD").singleOrNull() == listOf("Cash at the door")
        }
    }

    @Test
    fun anOrderPaidAtTheDoorIsPlacedAndConfirmed() {
        startApp()
        val cart = cart()
        // Opens the overview with pay-at-door as the only method, already chosen.
        val (checkout, navigation) = openOverviewReadyToOrder(CheckoutState.Method(2, "PAY_AT_DOOR", "Cash at the door"))
        val screen = checkout.window.decorView
        clickTag(screen, "reviewSubmitOrder")
        // The fragment is looked up again on each call, since it exists only while the payment
        // destination shows.
        fun payment() = paymentPage(checkout)
        // && keeps payment() from running before the destination is the payment page; the wait
        // also needs the web view to have loaded a URL.
        waitUntil("the payment page") { navigation.currentDestination?.id == R.id.paymentAndOrderFragment && payment().binding?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        // The payment page URL carries the method's id and type, here 2 and PAY_AT_DOOR.
        assertEquals(server.url + "api/v1/checkout/payment-and-order?paymentId=2&paymentMethodType=PAY_AT_DOOR", shadowOf(payment().binding!!.webView).lastLoadedUrl)

        // Follows the page's "pay" link through the server's redirects and hands its target to the
        // app's web view client.
        tapPaymentLink(payment(), "pay")
        waitUntil("the confirmation") { textsOf(screen, "orderConfirmation").isNotEmpty() }
        // The server records one order: the cart's id with its method.
        assertEquals(listOf(cart.id to "PAY_AT_DOOR"), server.state.checkout.orders)
    }

    /** Click and collect chosen and the store Masarykova 3 saved: the checkout's screen. */
    private fun storeChosen(checkout: CheckoutActivity, navigation: NavController) = checkout.window.decorView.also { screen ->
        waitUntil("the choices") { textsOf(screen, "distributionType").size == 2 }
        // Index 1 is Click and collect.
        clickTag(screen, "distributionType", 1)
        waitUntil("the choice") { checkout.checkoutViewModel.fulfillmentType.value == DistributionType.CLICK_AND_COLLECT }
        clickTag(screen, "distributionTypeConfirm")
        // Waits for both the store step and the store's text before clicking it.
        waitUntil("the stores") { navigation.currentDestination?.id == R.id.velraLixStoreSelectionFragment && "Masarykova 3" in texts(screen) }
        click(screen, "Masarykova 3")
        // Saves the chosen store to the cart.
        clickTag(screen, "velraLixSave")
    }

    /**
     * ShadowLocationServices is installed as a shadow, so the form's current-location lookup can
     * be steered from the test.
     */
    @Test
    @Config(shadows = [standin.ShadowLocationServices::class])
    fun aClickAndCollectOrderOfACustomerWithoutAddressGoesFromStoreSlotBillingAndPaymentToTheConfirmation() {
        startApp()
        server.state.checkout.methods += CheckoutState.Method(2, "PAY_AT_DOOR", "Cash at the door")
        // No saved addresses, so no billing address can come from them.
        server.state.accounts.getValue(email).customer["addresses"] = emptyList<Any>()
        // The customer is reloaded so the app drops its addresses.
        runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
        val cart = cart()
        val (checkout, navigation) = openCheckout()
        val screen = storeChosen(checkout, navigation)
        waitUntil("the slots") { navigation.currentDestination?.id == R.id.timeslotsFragment && textsOf(screen, "timeslot").isNotEmpty() }
        clickTag(screen, "timeslot")
        waitUntil("the choice") { semanticsNodes(screen).any { it.tag() == "timeslot" && it.config.getOrNull(SemanticsProperties.Selected) == true } }
        clickTag(screen, "timeslotsSave")
        // The slot's answer still has the store, so the router asks for the billing address, not the store again.
        waitUntil("the billing form") { navigation.currentDestination?.id == R.id.addAddressFragment }
        // The location permission is granted so the form may read the current location.
        shadowOf(checkout.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // A last known position is set before the form asks for the current location.
        standin.Device.lastLocation = android.location.Location("fused").apply { latitude = 50.0801; longitude = 14.4251 }
        // The form fills its address from the location; filledForm waits until it shows its valid
        // state.
        checkout.findViewById<android.view.View>(R.id.btnUseCurrentLocation).performClick()
        checkout.filledForm(navigation)
        checkout.findViewById<TextView>(R.id.etSalutation).text = "Mr."
        for ((id, text) in listOf(R.id.etFirstname to "Jan", R.id.etLastname to "Novák", R.id.etPhonenumber to "+420 601 234 567")) checkout.enter(id, text)
        waitUntil("the save button") { checkout.findViewById<android.view.View>(R.id.btnSave).isEnabled }
        // Saves the billing address; the payment step follows.
        checkout.findViewById<android.view.View>(R.id.btnSave).performClick()

        // Back from the payment step to the overview, whose payment section leads to it again; the overview's sync
        // answers late, after the payment choice's own updates.
        waitUntil("the payment step") { navigation.currentDestination?.id == R.id.paymentMethodsFragment && textsOf(screen, "paymentMethod").isNotEmpty() }
        // The original summary handler is kept so the wrapper below can still answer with it.
        val sync = server.routes.getValue("GET api/v1/checkout/summary/enter")
        // Each overview sync now waits 500 ms before answering, so it arrives after the payment
        // choice's own updates.
        server.routes["GET api/v1/checkout/summary/enter"] = { Thread.sleep(500); sync(it) }
        // Back from payment to the overview, which starts a delayed sync.
        checkout.onBackPressedDispatcher.onBackPressed()
        waitUntil("the overview") { navigation.currentDestination?.id == R.id.reviewOrderFragment && textsOf(screen, "reviewSection_PAYMENT_METHOD").isNotEmpty() }
        clickTag(screen, "reviewSection_PAYMENT_METHOD")
        waitUntil("the payment step again") { navigation.currentDestination?.id == R.id.paymentMethodsFragment && textsOf(screen, "paymentMethod").isNotEmpty() }
        clickTag(screen, "paymentMethod")
        // An enabled order button shows the payment choice held despite the late sync.
        waitUntil("the order button") { semanticsNodes(screen).any { it.tag() == "reviewSubmitOrder" && !it.config.contains(SemanticsProperties.Disabled) } }
        // The late sync must not move the flow away from the overview.
        assertEquals(R.id.reviewOrderFragment, navigation.currentDestination?.id)
        clickTag(screen, "reviewSubmitOrder")
        fun payment() = paymentPage(checkout)
        waitUntil("the payment page") { navigation.currentDestination?.id == R.id.paymentAndOrderFragment && payment().binding?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        tapPaymentLink(payment(), "pay")
        waitUntil("the confirmation") { textsOf(screen, "orderConfirmation").isNotEmpty() }
        assertEquals(listOf(cart.id to "PAY_AT_DOOR"), server.state.checkout.orders)
        // The confirmation speaks of collection at the store.
        assertTrue(texts(screen).any { "ready for you at the store" in it })
        // Add to calendar starts an intent whose title and location name the collection and the
        // chosen store.
        clickTag(screen, "orderAddToCalendar")
        val event = shadowOf(checkout).nextStartedActivity
        assertEquals("Collection at the store" to "Masarykova 3, Brno", event.getStringExtra("title") to event.getStringExtra("eventLocation"))
    }

    @Test
    fun aDeliveryAddressChosenAfterAStoreEndsTheStoreChoice() {
        startApp()
        val cart = cart()
        val (checkout, navigation) = openCheckout()
        val screen = storeChosen(checkout, navigation)
        // Saving the store leads to the time-slot step.
        waitUntil("the time-slot step") { navigation.currentDestination?.id == R.id.timeslotsFragment }
        checkout.onBackPressedDispatcher.onBackPressed()
        // The overview shows a section for the chosen store.
        waitUntil("the overview") { textsOf(screen, "reviewSection_VELRALIX").isNotEmpty() }
        // That section leads back to the distribution-type choice.
        clickTag(screen, "reviewSection_VELRALIX")
        waitUntil("the choices") { navigation.currentDestination?.id == R.id.distributionTypeSelectionFragment && textsOf(screen, "distributionType").size == 2 }
        // The first choice is Delivery.
        clickTag(screen, "distributionType")
        waitUntil("the choice") { checkout.checkoutViewModel.fulfillmentType.value == DistributionType.DELIVERY }
        clickTag(screen, "distributionTypeConfirm")
        waitUntil("the addresses") { navigation.currentDestination?.id == R.id.addressSelectionFragment && textsOf(screen, "address").size == 1 }
        // Confirms the single saved address.
        clickTag(screen, "addressConfirm")

        waitUntil("the time-slot step") { navigation.currentDestination?.id == R.id.timeslotsFragment }
        // The server cart's service is DELIVERY again, and its store choice is gone.
        assertEquals("DELIVERY" to null, cart.service to server.state.clickAndCollect.choices[cart.id])
        // The app's cart now delivers to the saved address.
        assertEquals("Dlouhá", ((network.graph.cartManager.cartState.value as Success<*>).data as Cart).distributionAddress!!.streetName)
    }

    /**
     * A delivery cart with its address and a booked slot, and [method] the one payment method: chosen on the payment
     * step, the overview's order button is on.
     */
    private fun openOverviewReadyToOrder(method: CheckoutState.Method): Pair<CheckoutActivity, NavController> {
        // Adds the one payment method.
        server.state.checkout.methods += method
        val cart = cart().apply { service = "DELIVERY"; addressId = "7" }
        // Books the only slot for the cart.
        server.state.timeslots.bookings[cart.id] = server.state.timeslots.slots.single().id
        val (checkout, navigation) = openCheckout()
        val screen = checkout.window.decorView
        // Everything but the payment is set, so the checkout opens on the payment step with its
        // single method.
        waitUntil("the payment step") { textsOf(screen, "paymentMethod").size == 1 }
        clickTag(screen, "paymentMethod")
        // Once it is chosen, the overview's order button must be enabled.
        waitUntil("the order button") { semanticsNodes(screen).any { it.tag() == "reviewSubmitOrder" && !it.config.contains(SemanticsProperties.Disabled) } }
        return checkout to navigation
    }

    /** The payment page the checkout shows. */
    private fun paymentPage(checkout: CheckoutActivity) =
        (checkout.supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as PaymentAndOrderFragment

    /** The page the payment's web view shows: its links followed, each link's target handed to the app. */
    private fun tapPaymentLink(fragment: PaymentAndOrderFragment, id: String) =
        tapLink(network, fragment.binding!!.webView, fragment.webViewClient, id)

    @Test
    fun aSuccessPageWithoutTheButtonsOpeningOptionStillGivesTheOrder() {
        // Collects the order summaries handed to onOrderDetails.
        val orders = mutableListOf<OrderSummary>()
        // The client is built on its own, without a fragment, and with handlesSuccess false.
        val client = PaymentWebViewClient(
            handlesSuccess = false, credentials = EnvironmentUrlProvider(ApplicationProvider.getApplicationContext()),
            onPageLoaded = {}, onOrderDetails = { orders += it }, onCancel = {}, onError = {},
        )
        // A success URL with a button link but no opening option parameter.
        val success = server.url + "payment/success?title=Thanks&buttonText=Back&buttonLinkUrl=${server.url}"
        // The client takes over the success URL.
        assertTrue(client.shouldOverrideUrlLoading(null, mainFrameRequest(success, gesture = true)))
        // One order is reported, whose button link has the URL and null for both options not
        // given.
        assertEquals(listOf(Link(server.url, null, null)), orders.map { it.buttonLink })
    }

    @Test
    fun theOrderIsPaidOnTheProvidersPageCancelAndFailureReturnToTheOverviewAndTheConfirmationShowsTheOrder() {
        val cart = cart()
        val (checkout, navigation) = openOverviewReadyToOrder(CheckoutState.Method(1, "CREDIT_CARD", "Card"))
        val screen = checkout.window.decorView
        fun payment() = paymentPage(checkout)

        // Cancelled on the provider's page: back at the overview.
        clickTag(screen, "reviewSubmitOrder")
        waitUntil("the payment page") { navigation.currentDestination?.id == R.id.paymentAndOrderFragment && payment().binding?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        // Card payment: id 1 and CREDIT_CARD in the page URL.
        assertEquals(server.url + "api/v1/checkout/payment-and-order?paymentId=1&paymentMethodType=CREDIT_CARD", shadowOf(payment().binding!!.webView).lastLoadedUrl)
        // Cancelling returns to the overview without an order.
        tapPaymentLink(payment(), "cancel")
        waitUntil("the overview") { navigation.currentDestination?.id == R.id.reviewOrderFragment }

        // The provider declines: back at the overview, which tells why.
        server.state.checkout.declined = "The card was declined"
        // The button is enabled again once the overview has reloaded.
        waitUntil("the order button") { semanticsNodes(screen).any { it.tag() == "reviewSubmitOrder" && !it.config.contains(SemanticsProperties.Disabled) } }
        clickTag(screen, "reviewSubmitOrder")
        waitUntil("the payment page") { navigation.currentDestination?.id == R.id.paymentAndOrderFragment && payment().binding?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        // Pays while the server declines.
        tapPaymentLink(payment(), "pay")
        // The flow returns to the overview with a dialog showing.
        waitUntil("the overview with the error") { navigation.currentDestination?.id == R.id.reviewOrderFragment && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's message is the server's decline text.
        assertEquals("The card was declined", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(server.state.checkout.orders.isEmpty())
        // Dismissed before the next attempt.
        ShadowDialog.getLatestDialog().dismiss()

        // Paid: the order is placed and confirmed.
        server.state.checkout.declined = null
        // Waits for the button to be enabled again before the paid attempt.
        waitUntil("the order button again") { semanticsNodes(screen).any { it.tag() == "reviewSubmitOrder" && !it.config.contains(SemanticsProperties.Disabled) } }
        clickTag(screen, "reviewSubmitOrder")
        waitUntil("the payment page") { navigation.currentDestination?.id == R.id.paymentAndOrderFragment && payment().binding?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        tapPaymentLink(payment(), "pay")
        waitUntil("the confirmation") { textsOf(screen, "orderConfirmation").isNotEmpty() }
        // Exactly one order, with the card method.
        assertEquals(listOf(cart.id to "CREDIT_CARD"), server.state.checkout.orders)
        assertEquals(
            listOf("Thank you for your order", "Order 1 is on its way", "Your order", "2x Bread", "Add to calendar", "Back to the shop"),
            textsOf(screen, "orderConfirmation").single(),
        )
        clickTag(screen, "orderAddToCalendar")
        val calendar = shadowOf(checkout).nextStartedActivity
        // The calendar entry is opened with the INSERT action.
        assertEquals("android.intent.action.INSERT", calendar.action)
        // The event location is built from the delivery street with its number and the city.
        assertEquals("Dlouhá 5, Praha", calendar.getStringExtra("eventLocation"))
    }

    @Test
    @Config(shadows = [standin.ShadowLocationServices::class])
    fun anAddressAddedThroughTheFormBecomesTheCartsAndJoinsTheList() {
        // Device.reset() clears what earlier tests set on it.
        standin.Device.reset()
        val cart = cart()
        val (checkout, navigation) = openCheckout()
        waitUntil("the distribution-type step") { navigation.currentDestination?.id == R.id.distributionTypeSelectionFragment }
        // Delivery is set on the view model and confirmed directly, skipping the choice nodes.
        checkout.checkoutViewModel.fulfillmentType.value = DistributionType.DELIVERY
        runBlocking { checkout.checkoutViewModel.confirmSelection() }
        waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
        val screen = checkout.window.decorView
        waitUntil("the addresses") { textsOf(screen, "address").size == 1 }
        // The add button opens the empty address form.
        clickTag(screen, "addressAdd")
        waitUntil("the form") { navigation.currentDestination?.id == R.id.addAddressFragment }

        // The address is found from the current location, as AddressFormTest does.
        shadowOf(checkout.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        standin.Device.lastLocation = android.location.Location("fused").apply { latitude = 50.0801; longitude = 14.4251 }
        checkout.findViewById<android.view.View>(R.id.btnUseCurrentLocation).performClick()
        // Already on the form, so only its valid state is awaited.
        waitUntil("the filled form") { checkout.findViewById<android.view.View>(R.id.validState)?.isShown == true }
        checkout.findViewById<TextView>(R.id.etSalutation).text = "Mr."
        for ((id, text) in listOf(R.id.etFirstname to "Jan", R.id.etLastname to "Novák", R.id.etPhonenumber to "+420 601 234 567")) {
            // The same focus, set and leave steps as enter.
            checkout.findViewById<TextView>(id).apply { requestFocus(); this.text = text; clearFocus() }
        }
        waitUntil("the save button") { checkout.findViewById<android.view.View>(R.id.btnSave).isEnabled }
        checkout.findViewById<android.view.View>(R.id.btnSave).performClick()

        waitUntil("the new address in the list") {
            // The list now holds two addresses.
            navigation.currentDestination?.id == R.id.addressSelectionFragment && textsOf(screen, "address").size == 2
        }
        // The new address comes second, built from the located street and the typed names.
        assertEquals(listOf("Jan Novák\nVodičkova 7\n11000 Praha"), textsOf(screen, "address")[1])
        // The new address has id 8 and becomes the cart's delivery address.
        assertEquals("8", cart.addressId)
        // The billing address stays address 7.
        assertEquals(7, server.state.checkout.billingAddressIds[cart.id])
    }
}
