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
        val navController = host.navController
        navController.setGraph(navController.createGraph(startDestination = R.id.addAddressFragment) {
            fragment<CheckoutForm>(R.id.addAddressFragment)
        }, intent.extras)
    }
}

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

    private fun FormHost.form() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as CheckoutForm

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
}
