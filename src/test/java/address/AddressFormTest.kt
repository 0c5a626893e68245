/*
 * Drives the address form under Robolectric against an in-process BackendServer. setUp leaves a
 * logged-in customer with one saved default address and a one-line cart. Each test then opens the
 * checkout, reaches the address step and, through it, the add form. ShadowLocationServices reports
 * the location set in Device.lastLocation, and server routes can be wrapped to hold back an
 * answer. Every activity a test builds goes into controllers, so tearDown can destroy them before
 * the server closes.
 */
package address

import android.Manifest
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import app.contentpage.ComposeMainThread
import app.contentpage.click
import app.contentpage.clickTag
import app.contentpage.semanticsNodes
import app.contentpage.texts
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import backend.ShopState
import backend.TimeslotState
import com.google.android.material.textfield.TextInputLayout
import digital.riag.appsolution.checkout.addressStep
import digital.riag.appsolution.checkout.enter
import digital.riag.appsolution.checkout.filledForm
import digital.riag.appsolution.checkout.openCheckout
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.Device
import standin.ShadowLocationServices
import java.time.Duration
import java.time.LocalDate

/** The address form as the app reaches it: from the checkout's address step, over the cart's checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp", shadows = [ShadowLocationServices::class])
class AddressFormTest {
    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private lateinit var network: TestNetwork
    /**
     * Every ActivityController a test builds is added here, so tearDown can pause, stop and
     * destroy it.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    private val email = "eva@mail.example"

    @Before
    fun setUp() {
        // Device is reset first, since tests set Device.lastLocation on this shared object.
        Device.reset()
        network = TestNetwork(app, server)
        // The cart set up below holds one of this product, sku 222.
        server.state.shop.addProduct(ShopState.Product("222", "Bread", 4500, "Bakery"))
        server.state.addAccount(email, "secret", "Eva", "Nova")
        // The single saved address, id 7; checkoutAtAddressStep waits until exactly this one entry
        // is listed.
        server.state.accounts.getValue(email).customer["addresses"] = listOf(
            mapOf("id" to 7, "isDefault" to true, "firstName" to "Eva", "lastName" to "Nova", "streetName" to "Dlouhá",
                "streetNumber" to "5", "postalCode" to "11000", "city" to "Praha"),
        )
        server.state.shop.carts[email] = ShopState.Cart("cart-1").apply { lines["222"] = 1 }
        // Login must answer 200 before the customer is loaded; otherwise the repository would not
        // hold the saved address.
        assertEquals(200, network.login(email, "secret"))
        // The customer is loaded into the app's repository before any screen opens.
        runBlocking { network.graph.customerRepository.getAndUpdateCustomer() }
    }

    @After
    fun tearDown() {
        // Reversed, so activities opened later, such as the address search, are destroyed before
        // the checkout that started them.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // The main looper runs for a second of posted work before the server is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.close()
    }

    /** The checkout's address step with the saved address listed; the step's screen. */
    private fun checkoutAtAddressStep(): Triple<CheckoutActivity, NavController, View> {
        val (checkout, navigation) = openCheckout(controllers)
        val screen = addressStep(checkout, navigation)
        // The list holds one entry, the address saved in setUp, before any test acts on it.
        waitUntil("the addresses") { textsOf(screen, "address").size == 1 }
        return Triple(checkout, navigation, screen)
    }

    /** The form for a new delivery address, opened from the address step. */
    private fun addForm(): Triple<CheckoutActivity, NavController, View> = checkoutAtAddressStep().also { (checkout, navigation, screen) ->
        clickTag(screen, "addressAdd")
        // Both the destination and the form's initialState view are awaited, so the test acts only
        // once the form's view is in the activity.
        waitUntil("the form") { navigation.currentDestination?.id == R.id.addAddressFragment && checkout.findViewById<View>(R.id.initialState) != null }
    }

    /**
     * getLatestDialog keeps returning the last dialog shown until another appears; the second test
     * relies on this to check that leaving opened no dialog.
     */
    private fun latestDialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    /** Picks [item] in the latest chooser dialog. */
    private fun choose(item: String) {
        val list = latestDialog().listView
        // first throws when no list entry reads item, failing the test.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        // Idling the main looper lets the chosen item's handlers fill the field before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun CheckoutActivity.field(id: Int) = findViewById<TextView>(id)

    /**
     * A view that is not found counts as not shown.
     */
    private fun CheckoutActivity.shown(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE

    /** The location is read from the device and geocoded; the form opens for the address found. */
    private fun CheckoutActivity.useCurrentLocation(lat: Double, lng: Double) {
        // The permission is granted up front, so the click reads the location instead of asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Device.lastLocation = Location("fused").apply { latitude = lat; longitude = lng }
        findViewById<View>(R.id.btnUseCurrentLocation).performClick()
        // validState appears only once the location has been geocoded and the form filled.
        waitUntil("the form") { shown(R.id.validState) }
    }

    @Test
    fun addingADeliveryAddressChecksEachFieldByItsPatternAndSavesIt() {
        val (checkout, navigation, screen) = addForm()
        assertTrue(checkout.shown(R.id.initialState))
        checkout.useCurrentLocation(50.0801, 14.4251)
        // The backend geocodes these coordinates to this address, which the search field shows.
        assertEquals("Vodičkova 7, 11000 Praha", checkout.field(R.id.search).text.toString())

        checkout.field(R.id.etSalutation).text = "Mr."
        // "call me" does not match the phone pattern, so the layout must show its error and keep
        // saving disabled.
        for ((id, text) in listOf(R.id.etFirstname to "Jan", R.id.etLastname to "Novák", R.id.etPhonenumber to "call me")) checkout.enter(id, text)
        val phone = checkout.findViewById<TextInputLayout>(R.id.tilPhonenumber)
        waitUntil("the phone number's error") { phone.error == "Enter a phone number" }
        assertFalse(checkout.findViewById<View>(R.id.btnSave).isEnabled)
        // No save request reaches the server while a field is invalid.
        assertTrue(server.calls.none { it.path == "api/v1/checkout/address" })

        checkout.enter(R.id.etPhonenumber, "+420 601 234 567")
        waitUntil("the save button") { checkout.findViewById<View>(R.id.btnSave).isEnabled }
        assertNull(phone.error)
        checkout.findViewById<View>(R.id.btnSave).performClick()

        // After saving, the app returns to the address step, which now lists two entries.
        waitUntil("the new address in the list") {
            navigation.currentDestination?.id == R.id.addressSelectionFragment && textsOf(screen, "address").size == 2
        }
        // The list shows only the name, street and postal code with city; salutation and phone are
        // checked on the server below.
        assertEquals(listOf("Jan Novák\nVodičkova 7\n11000 Praha"), textsOf(screen, "address")[1])
        // The cart's address on the server, with what the list leaves out.
        val id = server.state.shop.carts.getValue(email).addressId!!.toInt()
        // single fails unless exactly one saved address has the cart's address id.
        val saved = (server.state.accounts.getValue(email).customer["addresses"] as List<*>).map { it as Map<*, *> }.single { it["id"] == id }
        assertEquals(listOf("Vodičkova", "7", "11000", "Praha", "Mr.", "Jan", "Novák", "+420 601 234 567"),
            listOf("streetName", "streetNumber", "postalCode", "city", "salutation", "firstName", "lastName", "mobileNumber").map { saved[it] })
    }

    @Test
    fun choosersFillSalutationAndGradeAndLeavingWhileTheAddressLoadsAsksFirst() {
        // The time slot is booked, so the billing address is the next step the cart needs.
        server.state.timeslots.slots += TimeslotState.Slot(LocalDate.now().plusDays(1), "08:00", "10:00", "49 Kč")
        // Booking the slot for cart-1 makes the checkout open the billing form after the address
        // step.
        server.state.timeslots.bookings["cart-1"] = server.state.timeslots.slots.single().id
        val (checkout, navigation, screen) = checkoutAtAddressStep()
        // The billing form the checkout opens loads the address configuration; it is on its way when the user leaves.
        val answer = java.util.concurrent.CountDownLatch(1)
        val config = server.routes.getValue("GET api/v1/address/config/refresh")
        server.routes["GET api/v1/address/config/refresh"] = { call -> answer.await(); config(call) }
        clickTag(screen, "billingSameAsDelivery")
        clickTag(screen, "addressConfirm")
        waitUntil("the billing form loading") { navigation.currentDestination?.id == R.id.addAddressFragment && checkout.shown(R.id.loadingView) }
        // Going back while the form loads must ask first.
        checkout.onBackPressedDispatcher.onBackPressed()
        val discard = latestDialog()
        assertEquals(checkout.getString(R.string.DiscardConfirmationDialog_Title), discard.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The negative button keeps the user on the form, so the test continues there once the
        // answer is let through.
        discard.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        answer.countDown()
        checkout.filledForm(navigation)
        // The first-name hint tells the billing form apart from the delivery form.
        assertEquals(checkout.getString(R.string.Address_NewBillingAddress_FirstNameHint), checkout.findViewById<TextInputLayout>(R.id.tilFirstname).hint)

        checkout.field(R.id.etSalutation).performClick()
        choose("Ms.")
        checkout.field(R.id.etAcademicgrade).performClick()
        choose("Dr.")
        assertEquals(listOf("Ms.", "Dr."), listOf(R.id.etSalutation, R.id.etAcademicgrade).map { checkout.field(it).text.toString() })

        // Loaded: leaving asks nothing and goes back to the address step.
        val chooser = latestDialog()
        // With the form loaded, going back must not open the discard dialog.
        checkout.onBackPressedDispatcher.onBackPressed()
        waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
        // The latest dialog is still the chooser, so going back opened no new dialog.
        assertEquals(chooser, latestDialog())
    }

    @Test
    fun refusedLocationLeadsToTheAppSettingsAndAGrantedOneFillsTheForm() {
        val (checkout) = addForm()
        Device.lastLocation = Location("fused").apply { latitude = 49.1921; longitude = 16.6101 }
        val location = checkout.findViewById<View>(R.id.btnUseCurrentLocation)
        // Without the permission, the click asks for fine location only.
        location.performClick()
        val asked = shadowOf(checkout).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The request is answered as denied, which must lead to the explanation dialog.
        checkout.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = latestDialog()
        assertEquals(checkout.getString(R.string.Address_LocationPermission_Title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The positive button must open this app's details screen in the system settings.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sequence drains the started activities until none is left; single fails unless
        // exactly one of them is the settings screen.
        val settings = generateSequence { shadowOf(checkout).nextStartedActivity }
            .single { it.action == android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals("package:" + app.packageName, settings.data.toString())
        // After the refusal the form stays in its initial state.
        assertTrue(checkout.shown(R.id.initialState))

        // Allowed in the settings, the location is read, geocoded and fills the form.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the permission now granted, the same button reads and geocodes the location.
        location.performClick()
        waitUntil("the form") { checkout.shown(R.id.validState) }
        assertEquals("Masarykova 3, 60200 Brno", checkout.field(R.id.search).text.toString())
        // The default passed is true, so this passes only if false was actually stored under the
        // permission's name.
        assertEquals(false, app.getSharedPreferences("permissions", 0).getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, true))
    }

    @Test
    fun searchSuggestsAddressesAndTheChosenOneIsCheckedByItsCoordinatesAndFillsTheForm() {
        val (checkout) = addForm()
        /** Opens the search from the form, types [text], picks [suggestion] and hands the answer back to the form. */
        fun pick(text: String, suggestion: String, expected: List<String>) {
            // The search field starts AddressSearchActivity for a result. Robolectric does not
            // launch it, so it is built from the captured intent.
            checkout.findViewById<View>(R.id.searchView).performClick()
            val asked = shadowOf(checkout).nextStartedActivityForResult
            val searchController = Robolectric.buildActivity(address.search.AddressSearchActivity::class.java, asked.intent).setup()
            controllers += searchController
            val search = searchController.get()
            val root = search.window.decorView
            fun query() = semanticsNodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "address_query" }
            waitUntil("the query field") { query() != null }
            // The SetText semantics action types into the query field as a user would.
            query()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            waitUntil("the suggestions") { suggestion in texts(root) }
            // The whole screen must show exactly the expected texts, so suggestions from other
            // queries fail the check.
            assertEquals(expected, texts(root))
            click(root, suggestion)
            waitUntil("the chosen address") { search.isFinishing }
            // The search's result is handed back to the checkout as the answer to its request.
            shadowOf(checkout).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        }

        // Outside the delivery area: the server's info view tells why.
        pick("masaryk", "Masarykova 3", listOf("Masarykova 3", "60200 Brno"))
        // An address outside the delivery area shows the status view and never reaches validState.
        waitUntil("the refusal") { checkout.shown(R.id.statusView) }
        assertEquals("We don't deliver here yet", checkout.field(R.id.statusTitle).text.toString())
        assertFalse(checkout.shown(R.id.validState))

        pick("praha vodi", "Vodičkova 7", listOf("Vodičkova 7", "11000 Praha"))
        waitUntil("the form") { checkout.shown(R.id.validState) }
        assertEquals("Vodičkova 7, 11000 Praha", checkout.field(R.id.search).text.toString())
        // The validation call carries the chosen suggestion's coordinates.
        val check = server.calls.last { it.path == "api/v1/address/validateCoordinates" }.json()
        assertEquals(listOf(50.08, 14.425), listOf(check["latitude"], check["longitude"]))
    }

    @Test
    fun aQueryChangedToAnotherOfTheSameLengthIsSearchedAgain() {
        val (checkout) = addForm()
        checkout.findViewById<View>(R.id.searchView).performClick()
        val asked = shadowOf(checkout).nextStartedActivityForResult
        val root = Robolectric.buildActivity(address.search.AddressSearchActivity::class.java, asked.intent).setup()
            .also { controllers += it }.get().window.decorView
        fun query() = semanticsNodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "address_query" }
        waitUntil("the query field") { query() != null }

        query()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("11000"))
        waitUntil("the suggestions") { "Vodičkova 7" in texts(root) }
        // "60200" has the same length as "11000", yet it must still start a new search.
        query()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("60200"))
        waitUntil("the new suggestions") { "Masarykova 3" in texts(root) }
        // Only the new suggestions remain; those for 11000 are gone.
        assertEquals(listOf("Masarykova 3", "60200 Brno"), texts(root))
    }
}
