/*
 * Drives the more screen in one Robolectric test. It first loads the home screen, stores the
 * tutorial flag as shown, and opens the screen by the "inapp/more" route. It then checks each
 * control against what it starts or stores. Link clicks are read from the activity's queue of
 * started intents, so each check takes the next intent in turn. The two switches are checked
 * against the stored tutorial flag and the tracker's status.
 */
package oldapp

import android.content.Intent
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.MoreActivity
import at.billa.service.activity.ShoppinglistTutorialActivity
import at.billa.service.tracking.Tracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The more screen's legal and social links, tutorial reset, tracking opt-in and rating. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class MoreTest {

    @Test
    fun linksTutorialTrackingAndRating() {
        // The user declined the shopping list tutorial before.
        val main = OldApp.homeLoaded()
        // commit() writes at once, so the flag is stored before the screen opens. With the flag
        // true, the tutorial switch is expected to start unchecked.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("PREFERENCE_EKL_SHOWN", true).commit()
        val more = OldApp.open("inapp/more", MoreActivity::class.java)

        val legal = more.findViewById<RecyclerView>(R.id.moreinfo_legal_list)
        // The legal list fills after background loading, so wait for both of its rows before
        // reading the second.
        OldApp.waitUntil { legal.childCount == 2 }
        assertEquals("Privacy", legal.getChildAt(1).findViewById<TextView>(R.id.moreinfo_item_tv_name).text.toString())
        legal.getChildAt(1).performClick()
        val link = shadowOf(more).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The link is built from the base URL of the local server the test started.
        assertEquals(OldApp.server.url() + "legal/privacy", link.dataString)
        assertEquals(1, more.findViewById<RecyclerView>(R.id.moreinfo_social_list).adapter!!.itemCount)

        val tutorial = more.findViewById<SwitchCompat>(R.id.more_sw_reset_ekl_tutorial)
        assertFalse(tutorial.isChecked)
        tutorial.performClick()
        // Clicking the switch clears the stored flag, so the tutorial counts as not shown again.
        assertFalse(ShoppinglistTutorialActivity.wasEklShown(more))

        val tracking = more.findViewById<SwitchCompat>(R.id.more_sw_tracking)
        // The current status is read instead of assumed, so the test holds whichever way tracking
        // starts. The click must flip it.
        val before = Tracker.getInstance(more).trackingStatus
        assertEquals(before, tracking.isChecked)
        tracking.performClick()
        assertEquals(!before, Tracker.getInstance(more).trackingStatus)

        more.findViewById<android.view.View>(R.id.more_btn_app_rate).performClick()
        // The rating button opens the market page for the app's own package name.
        assertEquals("market://details?id=" + more.packageName, shadowOf(more).nextStartedActivity.dataString)
    }
}
