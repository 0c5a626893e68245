package velralix

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.contentpage.click
import app.contentpage.clickTag
import app.contentpage.semanticsNodes
import app.contentpage.texts
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.flow.Success
import app.model.Cart
import app.model.DistributionType
import at.billa.international.czech.R
import backend.BackendServer
import navigation.NavKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.Device
import standin.ShadowLocationServices
import java.time.Duration

/** Hosts the click-and-collect graph the way the checkout's store step does: the step's texts and where it goes next. */
class CheckoutHost : AppCompatActivity() {
    var stepsDone = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val args = bundleOf(
            "nav_key" to NavKey { stepsDone++ },
            "title_key" to getString(R.string.Checkout_FlowTitle),
            "subtext_key" to getString(R.string.Service_VelraLix_Subtext),
        )
        val host = NavHostFragment.create(R.xml.nav_graph_velralix, args)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class ClickAndCollectTest {

    private val server = BackendServer().start()
    private lateinit var network: TestNetwork
    private var controller: ActivityController<CheckoutHost>? = null
    private val streets = listOf("Na Poříčí 12", "Masarykova 3", "Dejvická 20")

    @Before
    fun device() {
        network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        shadowOf(network.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The user stands in Prague-Dejvice.
        Device.lastLocation = Location("gps").apply { latitude = 50.1010; longitude = 14.3920 }
        network.graph.cartManager.updateCartAsync()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Device.reset()
        server.close()
    }

    private fun open(): Pair<CheckoutHost, View> {
        val activity = Robolectric.buildActivity(CheckoutHost::class.java).also { controller = it }.setup().get()
        return activity to activity.window.decorView
    }

    private fun shownStreets(view: View) = texts(view).filter { it in streets }

    @Test
    fun theStoresComeNearestFirstAndTheChosenOneIsSavedInTheCart() {
        val (activity, screen) = open()
        waitUntil("the stores by distance") { shownStreets(screen) == listOf("Dejvická 20", "Na Poříčí 12", "Masarykova 3") }
        assertEquals(listOf("0.1 km", "2.6 km", "189.0 km"), texts(screen).filter { it.endsWith(" km") })

        click(screen, "Na Poříčí 12")
        clickTag(screen, "velraLixSave")
        waitUntil("the next checkout step") { activity.stepsDone == 1 }

        val cart = (network.graph.cartManager.cartState.value as Success<*>).data as Cart
        assertEquals("cc-1", server.state.clickAndCollect.choices[cart.id])
        assertEquals("cc-1", cart.distributionAddress!!.storeId)
        assertEquals(DistributionType.CLICK_AND_COLLECT, cart.distributionAddress!!.distributionType)
    }

    @Test
    fun theInfoOfAStoreShowsItsAddressNoteAndOpeningHours() {
        val (_, screen) = open()
        waitUntil("the stores by distance") { shownStreets(screen).firstOrNull() == "Dejvická 20" }

        // The info button of the second store, Na Poříčí.
        semanticsNodes(screen).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "velraLixInfo" }[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil("the store info") { "Pick-up counter at the entrance" in texts(screen) }
        val info = texts(screen)
        assertEquals(listOf("Na Poříčí 12", "11000 Praha"), info.take(2))
        assertEquals(listOf("Monday", "07:00 - 21:00"), info.dropWhile { it != "Monday" }.take(2))
    }
}
