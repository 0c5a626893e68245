@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.timeslots

import org.junit.Rule
import app.contentpage.ComposeMainThread
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di.TestNetwork
import app.model.Cart
import backend.BackendServer
import backend.TimeslotState
import digital.riag.appsolution.timeslots.presentation.TimeslotsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
    private val tomorrow = LocalDate.now().plusDays(1)

    @Before
    fun slots() {
        network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.timeslots.slots += listOf(
            TimeslotState.Slot(tomorrow, "08:00", "10:00", "49 Kč"),
            TimeslotState.Slot(tomorrow, "16:00", "18:00", "79 Kč"),
            TimeslotState.Slot(tomorrow.plusDays(1), "10:00", "12:00", "49 Kč", capacity = 0),
            TimeslotState.Slot(tomorrow.plusDays(1), "12:00", "14:00", "0 Kč"),
        )
        // The checkout has the cart loaded when it opens the picker.
        network.graph.cartManager.updateCartAsync()
    }

    private var controller: ActivityController<TimeslotsActivity>? = null

    @After
    fun stop() {
        // Ends the screen and runs the frames it still asked for: Compose's frame dispatcher outlives the test.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.close()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> {
            view.measureAndLayoutForTest()
            buildList {
                fun walk(node: SemanticsNode) {
                    add(node)
                    node.children.forEach(::walk)
                }
                walk(view.semanticsOwner.unmergedRootSemanticsNode)
            }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    private fun tagged(view: View, tag: String) = nodes(view).filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun click(view: View, tag: String, index: Int = 0) =
        tagged(view, tag)[index].config[SemanticsActions.OnClick].action!!.invoke()

    private fun open(): Pair<TimeslotsActivity, View> {
        val activity = Robolectric.buildActivity(TimeslotsActivity::class.java).also { controller = it }.setup().get()
        return activity to activity.window.decorView
    }

    @Test
    fun theFreeSlotsLoadByDay() {
        val (_, screen) = open()
        waitFor("the slots") { tagged(screen, "timeslot").isNotEmpty() }

        assertEquals(
            listOf(listOf("08:00 - 10:00", "49 Kč"), listOf("16:00 - 18:00", "79 Kč"), listOf("12:00 - 14:00", "0 Kč")),
            tagged(screen, "timeslot").map { it.texts() },
        )
        assertEquals("api/v1/timeslots", server.calls.last { it.path.contains("timeslots") }.path)
    }

    @Test
    fun thePickedSlotIsSavedInTheCartAndThePickerCloses() {
        val (activity, screen) = open()
        waitFor("the slots") { tagged(screen, "timeslot").isNotEmpty() }

        // Saving with no slot chosen asks for one.
        click(screen, "timeslotsSave")
        waitFor("the request to choose") { tagged(screen, "timeslotsEmptySelection").isNotEmpty() }

        click(screen, "timeslot", 1)
        waitFor("the choice") { tagged(screen, "timeslotsEmptySelection").isEmpty() }
        click(screen, "timeslotsSave")
        waitFor("the picker to close") { activity.isFinishing }

        val cartId = server.state.shop.carts.values.single().id
        assertEquals("$tomorrow-16:00", server.state.timeslots.bookings[cartId])
        val cart = (network.graph.cartManager.cartState.value as app.flow.Success<*>).data as Cart
        assertEquals("$tomorrow-16:00", cart.dateTimeWindow!!.timeSlot!!.id)
    }

    @Test
    fun aSlotThatFilledMeanwhileIsNotSavedAndTheFailureIsTold() {
        val (activity, screen) = open()
        waitFor("the slots") { tagged(screen, "timeslot").isNotEmpty() }
        click(screen, "timeslot", 0)
        waitFor("the choice") { tagged(screen, "timeslot")[0].config.getOrNull(SemanticsProperties.Selected) == true }
        server.state.timeslots.bookings["another-cart"] = "$tomorrow-08:00"
        server.state.timeslots.slots[0] = TimeslotState.Slot(tomorrow, "08:00", "10:00", "49 Kč", capacity = 1)

        click(screen, "timeslotsSave")
        waitFor("the failure") {
            activity.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() ==
                activity.getString(at.billa.international.czech.R.string.error_short_unknown)
        }
        assertTrue(!activity.isFinishing)
        assertTrue(server.state.timeslots.bookings.keys.single() == "another-cart")
    }

    @Test
    fun aFailedLoadShowsItsErrorAndRetryLoadsAgain() {
        server.state.timeslots.serviceDown = true
        val (_, screen) = open()
        waitFor("the error") { tagged(screen, "timeslotsError").isNotEmpty() }
        assertTrue(tagged(screen, "timeslot").isEmpty())

        server.state.timeslots.serviceDown = false
        click(screen, "timeslotsRetry")
        waitFor("the slots") { tagged(screen, "timeslot").size == 3 }
        assertTrue(tagged(screen, "timeslotsError").isEmpty())
    }
}
