/*
 * Checks in DeveloperSettingsActivity that the delivery mode picked for a store type is saved in
 * the store selection repository, read back, enables that type's feature and shows again when the
 * screen is reopened. shown counts the nodes whose text is a mode's name. Each store type shows
 * its mode once, and that count is how the test reads the screen's state. The order is: launch,
 * wait, pick the second GATEWAY entry and then CLICK_AND_COLLECT, wait for the write, and
 * relaunch.
 */
package dordatia

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ActivityScenario
import app.contentpage.ComposeMainThread
import app.contentpage.waitIdling
import digital.riag.appsolution.MainApplication
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeliveryModeTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * The repository the screen writes to, taken from the app's graph, so the test reads what the
     * screen saved.
     */
    private val modes = (RuntimeEnvironment.getApplication() as MainApplication).applicationGraph.storeSelectionRepository

    /**
     * With two store types on screen, a count of 2 means both show that mode.
     */
    private fun shown(mode: DeliveryMode) = rule.onAllNodesWithText(mode.name).fetchSemanticsNodes().size

    @Test
    fun theModeChosenForAStoreTypeIsSavedAndReadBackNextTimeAndEnablesItsFeature() {
        // Nothing stored yet: both store types read as GATEWAY, which enables the cart and, without a
        // loaded e-commerce config, not the automatic buy.
        val first = ActivityScenario.launch(DeveloperSettingsActivity::class.java)
        rule.waitIdling { shown(DeliveryMode.GATEWAY) == 2 }
        assertTrue(runBlocking { modes.isFeatureEnabled(StoreType.CART) })
        assertFalse(runBlocking { modes.isFeatureEnabled(StoreType.BUY_AUTO) })

        // Index 1 is the entry whose change later shows on BUY_AUTO; it is scrolled into view
        // before the click opens the choices.
        rule.onAllNodesWithText(DeliveryMode.GATEWAY.name)[1].performScrollTo().performClick()
        rule.onNodeWithText(DeliveryMode.CLICK_AND_COLLECT.name).performClick()
        // The first write creates the store's file; DataStore (1.1.1) fails a read that meets it half made.
        rule.waitIdling { RuntimeEnvironment.getApplication().preferencesDataStoreFile("store_selection").exists() }
        // The save finishes asynchronously, so the read is polled until it returns the new mode.
        rule.waitIdling { runBlocking { modes.getDeliveryMode(StoreType.BUY_AUTO) } == DeliveryMode.CLICK_AND_COLLECT }
        assertTrue(runBlocking { modes.isFeatureEnabled(StoreType.BUY_AUTO) })
        // The other store type keeps its default.
        assertEquals(DeliveryMode.GATEWAY, runBlocking { modes.getDeliveryMode(StoreType.CART) })
        first.close()

        // The screen opened again shows what was saved.
        ActivityScenario.launch(DeveloperSettingsActivity::class.java).use {
            // One entry of each shows that the saved mode was read back for BUY_AUTO while CART
            // kept GATEWAY.
            rule.waitIdling { shown(DeliveryMode.CLICK_AND_COLLECT) == 1 && shown(DeliveryMode.GATEWAY) == 1 }
        }
        // Drains the main looper so posted work finishes inside the test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
