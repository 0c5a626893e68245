package address

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.model.AddressType
import app.model.Coordinates
import at.billa.international.czech.R
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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

/**
 * The checkout's host of the address form: a navigation host whose start is the form, given the arguments the
 * checkout's address selection passes (KEY_ADDRESS_TYPE by name, KEY_PREVIOUS_ADDRESS to edit one), and which,
 * like the checkout's form, hands the saved address's id back.
 */
class FormHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The checkout's address selection comes first; the form opens over it.
        val navController = host.navController
        navController.graph = navController.createGraph(startDestination = SELECTION) {
            fragment<androidx.fragment.app.Fragment>(SELECTION)
            fragment<CheckoutForm>(R.id.addAddressFragment)
        }
        navController.navigate(R.id.addAddressFragment, intent.extras)
    }
}

private const val SELECTION = 1

class CheckoutForm : AddAddressFragment() {
    override fun finishWithResult(integer: Int?, addressType: AddressType) {
        saved = integer to addressType
        super.finishWithResult(integer, addressType)
    }

    companion object {
        var saved: Pair<Int?, AddressType>? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp", shadows = [ShadowLocationServices::class])
class AddressFormTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private lateinit var network: TestNetwork
    private val controllers = mutableListOf<ActivityController<FormHost>>()

    @Before
    fun setUp() {
        Device.reset()
        CheckoutForm.saved = null
        network = TestNetwork(app, server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        assertEquals(200, network.login("eva@mail.example", "secret"))
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }

    private fun open(vararg args: Pair<String, Any?>): FormHost {
        val intent = android.content.Intent(app, FormHost::class.java).putExtras(bundleOf(*args))
        val controller = Robolectric.buildActivity(FormHost::class.java, intent).setup()
        controllers += controller
        return controller.get()
    }

    private fun FormHost.form() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.firstOrNull() as? CheckoutForm

    private fun latestDialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    /** Picks [item] in the latest chooser dialog. */
    private fun choose(item: String) {
        val list = latestDialog().listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun FormHost.field(id: Int) = findViewById<EditText>(id)

    /** Types [text] into the field and leaves it, as a user moving on does. */
    private fun FormHost.enter(id: Int, text: String) {
        val field = field(id)
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun FormHost.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The location is read from the device and geocoded; the form opens for the address found. */
    private fun FormHost.useCurrentLocation(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Device.lastLocation = Location("fused").apply { latitude = lat; longitude = lng }
        findViewById<View>(R.id.btnUseCurrentLocation).performClick()
        waitUntil("the form") { shown(R.id.validState) }
    }

    @Test
    fun addingADeliveryAddressChecksEachFieldByItsPatternAndSavesIt() {
        val host = open("KEY_ADDRESS_TYPE" to AddressType.DELIVERY_ADDRESS.name)
        assertTrue(host.shown(R.id.initialState))
        host.useCurrentLocation(50.0801, 14.4251)
        assertEquals("Vodičkova 7, 11000 Praha", host.findViewById<android.widget.TextView>(R.id.search).text.toString())

        host.field(R.id.etSalutation).setText("Mr.")
        host.enter(R.id.etFirstname, "Jan")
        host.enter(R.id.etLastname, "Novák")
        host.enter(R.id.etPhonenumber, "call me")
        val phone = host.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilPhonenumber)
        assertEquals(host.getString(R.string.checkout_deliveryselection_validation_error), phone.error)
        assertFalse(host.findViewById<View>(R.id.btnSave).isEnabled)
        assertTrue(server.calls.none { it.path.endsWith("address") })

        host.enter(R.id.etPhonenumber, "+420 601 234 567")
        assertNull(phone.error)
        assertTrue(host.findViewById<View>(R.id.btnSave).isEnabled)
        host.findViewById<View>(R.id.btnSave).performClick()
        waitUntil("the saved address") { CheckoutForm.saved != null }

        val (id, type) = CheckoutForm.saved!!
        assertEquals(AddressType.DELIVERY_ADDRESS, type)
        val saved = server.state.address.saved.getValue(id!!)
        assertEquals(listOf("Vodičkova", "7", "11000", "Praha", "Mr.", "Jan", "Novák", "+420 601 234 567", true),
            listOf("street", "houseNumber", "postalCode", "city", "salutation", "firstName", "lastName", "phoneNumber", "checkout").map { saved[it] })
        assertTrue(host.isFinishing)
    }

    @Test
    fun editingAnAddressOpensTheFormFilledAndSavesAnUpdate() {
        server.state.address.saved[7] = mutableMapOf("id" to 7, "account" to "eva@mail.example")
        val address = addresses.Address(7, "Ms.", null, "Eva", "Nova", null, null, null, "Na Poříčí", "12", "11000",
            "Praha", "2", "3", "14", null, "+420 777 111 222", Coordinates(50.09, 14.43))
        val host = open("KEY_ADDRESS_TYPE" to AddressType.DELIVERY_ADDRESS.name, "KEY_PREVIOUS_ADDRESS" to address)
        waitUntil("the form") { host.shown(R.id.validState) }
        assertEquals("Na Poříčí 12, 11000 Praha", host.findViewById<android.widget.TextView>(R.id.search).text.toString())
        assertEquals(listOf("Ms.", "Eva", "Nova", "3", "+420 777 111 222"),
            listOf(R.id.etSalutation, R.id.etFirstname, R.id.etLastname, R.id.etFloor, R.id.etPhonenumber).map { host.field(it).text.toString() })
        assertTrue(host.findViewById<View>(R.id.btnSave).isEnabled)

        host.enter(R.id.etFloor, "4")
        host.findViewById<View>(R.id.btnSave).performClick()
        waitUntil("the saved address") { CheckoutForm.saved != null }
        assertEquals(7, CheckoutForm.saved!!.first)
        val put = server.calls.single { it.method == "PUT" }
        assertEquals("api/v1/checkout/address", put.path)
        val saved = server.state.address.saved.getValue(7)
        assertEquals(listOf(7, "4", "Ms.", "Eva", "Na Poříčí"), listOf("id", "floor", "salutation", "firstName", "street").map {
            (saved[it] as? Number)?.toInt() ?: saved[it]
        })
    }

    @Test
    fun choosersFillSalutationAndGradeAndLeavingWhileTheAddressLoadsAsksFirst() {
        val host = open("KEY_ADDRESS_TYPE" to AddressType.BILLING_ADDRESS.name)
        // The location's address is on its way when the user leaves.
        val answer = java.util.concurrent.CountDownLatch(1)
        val geocode = server.routes.getValue("GET api/v1/maps/geocode/location")
        server.routes["GET api/v1/maps/geocode/location"] = { call -> answer.await(); geocode(call) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Device.lastLocation = Location("fused").apply { latitude = 50.0901; longitude = 14.4301 }
        host.findViewById<View>(R.id.btnUseCurrentLocation).performClick()
        waitUntil("the address loading") { host.shown(R.id.loadingView) }
        host.onBackPressedDispatcher.onBackPressed()
        val discard = latestDialog()
        assertEquals(host.getString(R.string.DiscardConfirmationDialog_Title), discard.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        discard.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        answer.countDown()
        waitUntil("the form") { host.shown(R.id.validState) }
        assertEquals(host.getString(R.string.Address_NewBillingAddress_FirstNameHint), host.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilFirstname).hint)

        host.field(R.id.etSalutation).performClick()
        choose("Ms.")
        host.field(R.id.etAcademicgrade).performClick()
        choose("Dr.")
        assertEquals(listOf("Ms.", "Dr."), listOf(R.id.etSalutation, R.id.etAcademicgrade).map { host.field(it).text.toString() })

        // Loaded: leaving asks nothing.
        val chooser = latestDialog()
        host.onBackPressedDispatcher.onBackPressed()
        waitUntil("the form closed") { host.form() == null }
        assertEquals(chooser, latestDialog())
    }
}
