/*
 * Starts the app through the splash with the home folder removed and checks the default tiles. It
 * then restores the folder and checks the CMS tiles and the quick bar. Finally it swaps in a
 * three-tile configuration and back, and watches the fourth tile hide and show. tileLabels reads
 * each tile's label. Clearing HOMESCREEN_UPDATE_TIME makes each following start fetch again.
 */
package oldapp

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.MainActivity
import at.billa.service.activity.SplashActivity
import at.billa.service.view.SwipeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older app's start: splash opens the home screen, its tiles and quick bar from the CMS. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class HomeScreenTest {

    /**
     * Each tile is a SwipeView whose second child is its label.
     */
    private fun tileLabels(main: MainActivity) =
        listOf(R.id.action_one, R.id.action_two, R.id.action_three, R.id.action_four).map {
            (main.findViewById<SwipeView>(it).getChildAt(1) as TextView).text.toString()
        }

    @Test
    fun splashOpensHomeWithDefaultTilesUntilTheCmsConfigurationLoads() {
        // removeCmsFolder returns the removed pages, which are kept so the folder can be put back
        // later.
        val home = OldApp.backend.removeCmsFolder(OldAppContent.HOME_CONFIG)

        val splash = OldApp.start(SplashActivity::class.java).get()
        val main = OldApp.follow(splash, MainActivity::class.java).get()
        // Waits until the fetch has been tried, so the default labels asserted next hold even
        // after the app asked for its configuration.
        OldApp.waitUntil { OldApp.backend.requests.contains("GET cms/v1/folders/47744/pages") }
        assertEquals(listOf("Info", "Log in to the club", "My vouchers", "Flyer"), tileLabels(main))

        OldApp.backend.putCmsFolder(OldAppContent.HOME_CONFIG, home)
        val again = OldApp.follow(OldApp.start(SplashActivity::class.java).get(), MainActivity::class.java).get()
        OldApp.waitUntil { tileLabels(again)[0] == "Flyer" }
        assertEquals(listOf("Flyer", "Find a store", "Shopping list", "Contact"), tileLabels(again))
        val quickBar = again.findViewById<RecyclerView>(R.id.fragment_home_rv_bottom)
        // The quick bar is expected to show 7 entries from the configuration.
        assertEquals(7, quickBar.adapter!!.itemCount)

        // A later configuration with three tiles hides the fourth; one with four shows it again.
        val prefs = PreferenceManager.getDefaultSharedPreferences(again)
        val fourth = again.findViewById<SwipeView>(R.id.action_four)
        // Only a deep copy is changed, so home keeps its four-tile page for the restore below.
        // Entry 0 is replaced by a widgets page with three tiles.
        OldApp.backend.putCmsFolder(OldAppContent.HOME_CONFIG, home.deepCopy().apply {
            set(0, OldAppContent.page("StartScreenWidgets", OldAppContent.tile("contact"), OldAppContent.tile("storefinder"),
                OldAppContent.tile("shoppinglist")))
        })
        // Removing the timestamp gets past the fetch interval, so the next start fetches at once.
        prefs.edit().remove("HOMESCREEN_UPDATE_TIME").commit()
        OldApp.start(MainActivity::class.java)
        // fourth belongs to the activity that is already running, so the new configuration has to
        // reach views that already exist.
        OldApp.waitUntil { fourth.visibility == View.GONE }
        OldApp.backend.putCmsFolder(OldAppContent.HOME_CONFIG, home)
        prefs.edit().remove("HOMESCREEN_UPDATE_TIME").commit()
        OldApp.start(MainActivity::class.java)
        // Waits on the first label before checking visibility, so the restored configuration has
        // been applied.
        OldApp.waitUntil { tileLabels(again)[0] == "Flyer" }
        assertEquals(View.VISIBLE, fourth.visibility)
    }
}
