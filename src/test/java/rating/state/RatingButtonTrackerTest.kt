/*
 * Stores the purchase-flow flag and an order count of 2 in the app's preferences and calls
 * onAppStarted. It then checks that the flag is cleared and that the count stays 2. The
 * preferences come from the app graph, so they are the same store the tracker is given.
 */
package rating.state

import app.di.ApplicationGraphHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RatingButtonTrackerTest {

    @Test
    fun aNewStartEndsThePurchaseFlowOfTheLastOrder() {
        val graph = ApplicationGraphHolder.getInstance(RuntimeEnvironment.getApplication())
        val prefs = graph.appPreferences.sharedPrefs
        // commit() writes at once, before the tracker reads the values.
        prefs.edit().putBoolean("isPurchaseFlow", true).putInt("orderCount", 2).commit()

        graph.ratingButtonTracker.onAppStarted()

        // The default here is true, so the assertion passes only if false is actually stored, not
        // if the key is removed.
        assertFalse(prefs.getBoolean("isPurchaseFlow", true))
        assertTrue(prefs.getInt("orderCount", 0) == 2)
    }
}
