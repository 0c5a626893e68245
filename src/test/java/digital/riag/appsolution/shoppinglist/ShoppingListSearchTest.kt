/*
 * Checks that the shopping list search screen hosts the SearchFragment with its action bar hidden.
 * The test then destroys the screen and idles the main looper for a second, so that no pending
 * frame runs during the next test.
 */
package digital.riag.appsolution.shoppinglist

import android.os.Looper
import app.contentpage.ComposeMainThread
import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import searchui.SearchFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShoppingListSearchTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @Test
    fun searchScreenShowsTheSearchWithoutTheActionBar() {
        // setup takes the activity through create, start, resume and visible.
        val screen = Robolectric.buildActivity(ShoppingListSearchActivity::class.java).setup()
        val activity = screen.get()

        assertTrue(activity.findFragment("SearchFragment") is SearchFragment)
        assertEquals(false, activity.supportActionBar!!.isShowing)

        // Its composition ends with the screen, so no frame of it waits in the looper of the next test.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
