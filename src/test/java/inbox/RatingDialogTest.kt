package inbox

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.di.ApplicationGraphHolder
import app.contentpage.ComposeMainThread
import app.di.TestNetwork
import app.flow.Success
import app.model.EcomConfig
import app.model.EcomConfig.AppRatingData
import app.model.Link
import app.model.ServiceSelectionConfig
import backend.BackendServer
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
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
import review.ReviewCompleteListener

/** Job 4: after an order the rating dialog shows on the main screen; its answers are kept and lead on. */
@RunWith(RobolectricTestRunner::class)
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
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        server.close()
    }

    @Test
    fun positiveOpensTheReviewAndNegativeTheFeedbackLink() {
        val activity = controller.setup().get()
        ShadowLooper.idleMainLooper()
        val graph = ApplicationGraphHolder.getInstance(app)
        graph.ecomConfigRepository.ecomConfig.value = Success(EcomConfig(emptyList(), ServiceSelectionConfig(false, 0), null,
            AppRatingData(1, AppRatingData.DialogDelayDays(90, 30, 7),
                AppRatingData.DialogAppRatingLabels("Do you like the app?", "Yes", "No", "Later"),
                AppRatingData.DialogFeedbackLabels("Tell us why", "A short survey", "Open", "No thanks"),
                Link("https://www.example.com/survey", null, null)), null))
        // What the order confirmation stores.
        val prefs = graph.appPreferences.sharedPrefs
        prefs.edit().putInt("orderCount", 1).putBoolean("isPurchaseFlow", true).commit()

        // The device's review service (Play Store) answers with a review info and counts the launches.
        var launched = 0
        val fake = FakeReviewManager(activity)
        activity.reviewManager = object : ReviewManager by fake {
            override fun launchReviewFlow(a: android.app.Activity, info: com.google.android.play.core.review.ReviewInfo) =
                fake.launchReviewFlow(a, info).also { launched++ }
        }
        // A frame passes, so a dialog's pending layout lets its click message through.
        fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        fun reviewInfoArrives(): AlertDialog? {
            ReviewCompleteListener(activity, 3).onComplete(activity.reviewManager.requestReviewFlow())
            return ShadowDialog.getLatestDialog() as AlertDialog?
        }

        reviewInfoArrives()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frame()
        assertEquals(1, launched)
        assertEquals("positive", prefs.getString("clickedButtonId", null))

        // Within the 90 days after a positive answer it does not show again.
        ShadowDialog.reset()
        assertEquals(null, reviewInfoArrives())

        prefs.edit().putLong("btnClickedDate", 0L).commit()
        reviewInfoArrives()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        frame()
        assertEquals("negative", prefs.getString("clickedButtonId", null))
        val followUp = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Tell us why", followUp.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        followUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frame()
        assertEquals("https://www.example.com/survey", shadowOf(activity).nextStartedActivity.dataString)
    }
}
