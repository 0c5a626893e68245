package inbox

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.di.ApplicationGraphHolder
import app.contentpage.ComposeMainThread
import app.contentpage.waitUntil
import app.di.TestNetwork
import app.di.startUpInitializers
import app.flow.Success
import backend.BackendServer
import digital.riag.appsolution.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import standin.Device
import standin.ShadowReviewManagerFactory

/** After an order the rating dialog shows on the main screen; its answers are kept and lead on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReviewManagerFactory::class])
class RatingDialogTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start().also { TestNetwork(app, it) }
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    // Frames wait for the clock: the main screen's page spinner would keep idle() going.
    init { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() {
        Device.reset()
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        server.close()
    }

    @Test
    fun positiveOpensTheReviewAndNegativeTheFeedbackLink() {
        // The shop's rating dialog, as its e-commerce configuration holds it; the app loads it at start.
        server.state.ecomConfig.appRatingData = mapOf(
            "showInitialDialogMinOrderCount" to 1,
            "showDialogAgainInDays" to mapOf("onPositiveBtn" to 90, "onNegativeBtnDays" to 30, "onNeutralBtn" to 7),
            "dialogAppRatingLabels" to mapOf("title" to "Do you like the app?", "btnPositive" to "Yes", "btnNegative" to "No", "btnNeutral" to "Later"),
            "dialogFeedbackLabels" to mapOf("title" to "Tell us why", "subtitle" to "A short survey", "btnPositive" to "Open", "btnNegative" to "No thanks"),
            "questionnaireLink" to mapOf("url" to "https://www.example.com/survey"),
        )
        startUpInitializers()
        val activity = controller.setup().get()
        val graph = ApplicationGraphHolder.getInstance(app)
        waitUntil("the e-commerce config") { graph.ecomConfigRepository.ecomConfig.value is Success<*> }
        // What the order confirmation stores.
        val prefs = graph.appPreferences.sharedPrefs
        prefs.edit().putInt("orderCount", 1).putBoolean("isPurchaseFlow", true).commit()

        // A frame passes, so a dialog's pending layout lets its click message through.
        fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The user comes back to the main screen, which asks the device's Play Store for a review.
        fun backToMainScreen(): AlertDialog? {
            ShadowDialog.reset()
            controller.pause().resume()
            frame()
            return ShadowDialog.getLatestDialog() as AlertDialog?
        }

        backToMainScreen()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frame()
        assertEquals(1, Device.reviewFlowsLaunched)
        assertEquals("positive", prefs.getString("clickedButtonId", null))

        // Within the 90 days after a positive answer it does not show again.
        assertEquals(null, backToMainScreen())

        prefs.edit().putLong("btnClickedDate", 0L).commit()
        backToMainScreen()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        frame()
        assertEquals("negative", prefs.getString("clickedButtonId", null))
        val followUp = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Tell us why", followUp.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        followUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frame()
        assertEquals("https://www.example.com/survey", shadowOf(activity).nextStartedActivity.dataString)
    }
}
