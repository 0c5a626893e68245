/*
 * Tests the time slot picker, TimeslotsActivity, whose Compose UI is found by test tags in the
 * window's semantics tree. Before each test the backend gets four slots over two days, one with no
 * capacity, and the cart is loaded. Each test opens the screen, waits for tagged nodes, clicks by
 * tag, and checks both the UI and the server's bookings. The controller is kept so teardown can
 * pause, stop and destroy the activity, then run the frames it still asked for before the server
 * closes.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.timeslots

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.clickTag
import app.contentpage.semanticsNodes
import app.contentpage.tag
import app.contentpage.texts
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.model.Cart
import backend.BackendServer
import backend.TimeslotState
import digital.riag.appsolution.timeslots.presentation.TimeslotsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class TimeslotsTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start()
    private lateinit var network: TestNetwork
    /**
     * Relative to today, so the slots and the expected booking ids follow the run's date.
     */
    private val tomorrow = LocalDate.now().plusDays(1)

    @Before
    fun slots() {
        // Points the app at this server before any slot or cart request.
        network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        // The 10:00 slot has no capacity, so three slots are expected on screen.
        server.state.timeslots.slots += listOf(
            TimeslotState.Slot(tomorrow, "08:00", "10:00", "49 Kč"),
            TimeslotState.Slot(tomorrow, "16:00", "18:00", "79 Kč"),
            TimeslotState.Slot(tomorrow.plusDays(1), "10:00", "12:00", "49 Kč", capacity = 0),
            TimeslotState.Slot(tomorrow.plusDays(1), "12:00", "14:00", "0 Kč"),
        )
        // The checkout has the cart loaded when it opens the picker.
        network.graph.cartManager.updateCartAsync()
    }

    /**
     * Set by open and read by stop; it stays null when a test never opens the screen.
     */
    private var controller: ActivityController<TimeslotsActivity>? = null

    @After
    fun stop() {
        // Ends the screen and runs the frames it still asked for: Compose's frame dispatcher outlives the test.
        controller?.pause()?.stop()?.destroy()
        // One second of looper time lets queued frames run before the server goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.close()
    }

    private fun tagged(view: View, tag: String) = semanticsNodes(view).filter { it.tag() == tag }

    private fun open(): Pair<TimeslotsActivity, View> {
        val activity = Robolectric.buildActivity(TimeslotsActivity::class.java).also { controller = it }.setup().get()
        // The decor view holds every Compose view of the window.
        return activity to activity.window.decorView
    }

    @Test
    fun theFreeSlotsLoadByDay() {
        val (_, screen) = open()
        waitUntil("the slots") { tagged(screen, "timeslot").isNotEmpty() }

        // Each slot shows its range as "start - end" and its price; the full 10:00 slot is
        // missing.
        assertEquals(
            listOf(listOf("08:00 - 10:00", "49 Kč"), listOf("16:00 - 18:00", "79 Kč"), listOf("12:00 - 14:00", "0 Kč")),
            tagged(screen, "timeslot").map { it.texts() },
        )
        // Slots load from the v1 timeslots path.
        assertEquals("api/v1/timeslots", server.calls.last { it.path.contains("timeslots") }.path)
    }

    @Test
    fun thePickedSlotIsSavedInTheCartAndThePickerCloses() {
        val (activity, screen) = open()
        waitUntil("the slots") { tagged(screen, "timeslot").isNotEmpty() }

        // Saving with no slot chosen asks for one.
        clickTag(screen, "timeslotsSave")
        // Saving with nothing picked shows the empty-selection node and keeps the picker open.
        waitUntil("the request to choose") { tagged(screen, "timeslotsEmptySelection").isNotEmpty() }

        // Index 1 is the 16:00 to 18:00 slot.
        clickTag(screen, "timeslot", 1)
        waitUntil("the choice") { tagged(screen, "timeslotsEmptySelection").isEmpty() }
        clickTag(screen, "timeslotsSave")
        // A successful save finishes the activity.
        waitUntil("the picker to close") { activity.isFinishing }

        val cartId = server.state.shop.carts.values.single().id
        // A booking id is the date and start time joined by "-", for example tomorrow's date
        // followed by "-16:00".
        assertEquals("$tomorrow-16:00", server.state.timeslots.bookings[cartId])
        // The cart manager must hold a Success with the same slot id.
        val cart = (network.graph.cartManager.cartState.value as app.flow.Success<*>).data as Cart
        assertEquals("$tomorrow-16:00", cart.dateTimeWindow!!.timeSlot!!.id)
    }

    @Test
    fun aSlotThatFilledMeanwhileIsNotSavedAndTheFailureIsTold() {
        val (activity, screen) = open()
        waitUntil("the slots") { tagged(screen, "timeslot").isNotEmpty() }
        clickTag(screen, "timeslot", 0)
        // Waits until the first slot's semantics mark it selected.
        waitUntil("the choice") { tagged(screen, "timeslot")[0].config.getOrNull(SemanticsProperties.Selected) == true }
        server.state.timeslots.bookings["another-cart"] = "$tomorrow-08:00"
        // Another cart books 08:00 and the slot's capacity drops to 1, so the slot is full by the
        // time of saving.
        server.state.timeslots.slots[0] = TimeslotState.Slot(tomorrow, "08:00", "10:00", "49 Kč", capacity = 1)

        clickTag(screen, "timeslotsSave")
        // The failure is shown as a snackbar with the short unknown-error text.
        waitUntil("the failure") {
            activity.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() ==
                activity.getString(at.billa.international.czech.R.string.error_short_unknown)
        }
        assertTrue(!activity.isFinishing)
        // The picker stays open, and the other cart's booking is the only one.
        assertTrue(server.state.timeslots.bookings.keys.single() == "another-cart")
    }

    @Test
    fun aFailedLoadShowsItsErrorAndRetryLoadsAgain() {
        // Makes the slot request fail, so the error node appears instead of slots.
        server.state.timeslots.serviceDown = true
        val (_, screen) = open()
        waitUntil("the error") { tagged(screen, "timeslotsError").isNotEmpty() }
        assertTrue(tagged(screen, "timeslot").isEmpty())

        server.state.timeslots.serviceDown = false
        clickTag(screen, "timeslotsRetry")
        // After retry, the three bookable slots load.
        waitUntil("the slots") { tagged(screen, "timeslot").size == 3 }
        assertTrue(tagged(screen, "timeslotsError").isEmpty())
    }
}
