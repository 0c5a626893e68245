/*
 * Drives the developer settings screen under Robolectric and checks that each choice lands in the
 * application graph's repositories and preferences. Each test launches the screen with
 * ActivityScenario, acts on its Compose nodes through the empty compose rule, and then reads the
 * stored state back from the same graph the app itself uses. Radio buttons are picked by position,
 * so the order of the API modes on screen matters. One test builds a second ApplicationGraph to
 * show that a saved base URL takes effect on the app's next start.
 */
package digital.riag.appsolution.devsettings

import android.content.Context
import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ActivityScenario
import app.billa.Environments
import app.contentpage.ComposeMainThread
import app.contentpage.waitIdling
import app.di.ApplicationGraph
import backend.BackendServer
import developer.DeveloperDialog
import devsettings.DeveloperSettingsState
import digital.riag.appsolution.MainApplication
import dordatia.DeliveryMode
import dordatia.StoreType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import result.Success

@RunWith(RobolectricTestRunner::class)
class DeveloperSettingsActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * This is the graph of the running MainApplication. The screen writes through these same
     * repositories, so the assertions read exactly what the screen saved.
     */
    private val graph: ApplicationGraph = (RuntimeEnvironment.getApplication() as MainApplication).applicationGraph

    private fun open(): ActivityScenario<DeveloperSettingsActivity> =
        ActivityScenario.launch(DeveloperSettingsActivity::class.java)

    /**
     * Matches every node with the radio button role in composition order. The tests rely on index
     * 0 being the custom URL option, 2 being Preview and 4 being the feature environments.
     */
    private fun radios() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))

    @Test
    fun theDeveloperDialogOpensTheScreenWithInstallIdDeviceSdkAndVersionAndBackCloses() {
        // The developer dialog, as MainActivity shows it: its one item starts the screen.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog is shown on a bare AppCompatActivity host. Idling the main looper runs the
        // fragment transaction and lays out the dialog before its list is read.
        DeveloperDialog().show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Clicking the first row makes the host start an activity. Robolectric only records that
        // intent, so the next line launches it by hand.
        items.performItemClick(items.getChildAt(0), 0, 0)
        val screen = ActivityScenario.launch<DeveloperSettingsActivity>(shadowOf(host).nextStartedActivity)

        // The screen must show the install id held in the provider's store, the model and SDK
        // level Robolectric reports, and the app's version string.
        rule.onNodeWithText(graph.installationIdProvider.installIdStore.value).assertExists()
        rule.onNodeWithText(Build.MODEL).assertExists()
        rule.onNodeWithText(Build.VERSION.SDK_INT.toString()).assertExists()
        rule.onNodeWithText("24.48.0-436864").assertExists()

        // Cancel finishes the activity. isFinishing is read on the activity's thread through
        // onActivity.
        rule.onNodeWithTag("cancelButton").performClick()
        screen.onActivity { assertTrue(it.isFinishing) }
    }

    /**
     * The server is closed by use when the test ends, whether the test passes or fails.
     */
    @Test
    fun theChosenApiModeIsSavedAndTheAppsBaseUrlFollowsIt() = BackendServer().start().use { server ->
        open()
        val environments = Environments.instance
        val save = rule.onNodeWithText("Save")

        // Selecting index 2 changes nothing until Save. Only after Save do the stored mode and the
        // provider's base URL switch to Preview.
        radios()[2].performScrollTo().performClick()
        save.performScrollTo().performClick()
        assertEquals(DeveloperSettingsState.Preview, graph.developerSettingsRepo.getApiMode())
        assertEquals(environments.preview.url, graph.baseUrlProvider.getBaseUrl())

        // Feature environment mode also needs one URL chosen from the list that the button opens.
        // Here the second entry, index 1, is chosen.
        radios()[4].performScrollTo().performClick()
        rule.onNodeWithText("Feature environments").performClick()
        rule.onNodeWithText(environments.environments[1].url).performClick()
        save.performScrollTo().performClick()
        assertEquals(DeveloperSettingsState.FeatureEnv, graph.developerSettingsRepo.getApiMode())
        assertEquals(environments.environments[1].url, graph.baseUrlProvider.getBaseUrl())

        radios()[0].performScrollTo().performClick()
        // The custom URL field is found by the default text it holds, which is then replaced with
        // the local server's URL.
        rule.onNode(hasSetTextAction() and hasText("http://10.0.2.2:8080/")).performTextReplacement(server.url)
        save.performScrollTo().performClick()
        assertEquals(server.url, graph.baseUrlProvider.getBaseUrl())
        // From the app's next start on, its backend calls reach the server the custom URL names.
        val nextStart = ApplicationGraph(graph.application)
        assertTrue(runBlocking { nextStart.configRepository.fetchConfig(null) } is Success<*>)
        assertEquals("api/v2/config", server.calls.single().path)
    }

    @Test
    fun anInvalidCustomUrlIsShownAsAnErrorAndCannotBeSaved() {
        // An unparsable URL shows the validation message and disables Save. The stored mode stays
        // Prod, the mode the screen started with.
        open()

        radios()[0].performScrollTo().performClick()
        rule.onNode(hasSetTextAction() and hasText("http://10.0.2.2:8080/")).performTextReplacement("not a url")
        rule.onNodeWithText("Enter a valid URL").assertExists()
        rule.onNodeWithText("Save").performScrollTo().assertIsNotEnabled()
        assertEquals(DeveloperSettingsState.Prod, graph.developerSettingsRepo.getApiMode())
    }

    @Test
    fun theTestUsersCredentialsAreSaved() {
        open()

        // Each field is found by its placeholder text, and the whole entry is replaced.
        rule.onNode(hasSetTextAction() and hasText("E-mail")).performScrollTo().performTextReplacement("tester@example.com")
        rule.onNode(hasSetTextAction() and hasText("Password")).performScrollTo().performTextReplacement("secret1")
        rule.onNodeWithText("Save test user").performScrollTo().performClick()

        assertEquals("tester@example.com" to "secret1", graph.developerSettingsRepo.getTestCredentials())
        assertEquals("Test user saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMockChoiceIsSavedReadByTheRepositoryAndSetsTheLinkToOpen() {
        open()

        // A mock choice is written to the DEVELOPER_SETTINGS_MOCK_API preferences at once, and the
        // deep link that mock belongs to is shown.
        rule.onNodeWithText("orderDetailsApiMockDelivered").performScrollTo().performClick()
        rule.onNodeWithText("exampleshop://orderHistory/order-delivered").assertExists()
        rule.onNodeWithText("digitalWalletApiMockHighAmount").performScrollTo().performClick()

        val mocks = graph.application.getSharedPreferences("DEVELOPER_SETTINGS_MOCK_API", Context.MODE_PRIVATE)
        assertTrue(mocks.getBoolean("orderDetailsApiMockDelivered", false))
        assertFalse(mocks.getBoolean("orderDetailsApiMockConfirmed", false))
        // The raw preferences still hold the order-details choice. Among the repository's flags,
        // however, only the wallet choice is true, and the link shown follows that last choice.
        assertEquals(listOf("digitalWalletApiMockHighAmount"), graph.developerSettingsRepo.getMockDataFlags().filterValues { it }.keys.toList())
        rule.onNodeWithText("exampleapp://digitalWallet").assertExists()
    }

    @Test
    fun forceUpdateFeatureFlagsRatingAndCartActions() {
        val flags = graph.storeSelectionRepository
        // Seeds a stored delivery mode for BUY_AUTO and a stored rating answer before launch, so
        // the screen has a value to load and one to clear.
        runBlocking { flags.dataStore.edit { it[stringPreferencesKey(StoreType.BUY_AUTO.name)] = DeliveryMode.CLICK_AND_COLLECT.name } }
        graph.appPreferences.sharedPrefs.edit().putString("clickedButtonId", "later").commit()
        open()

        // onNode requires exactly one match, so the force-update switch is the only toggleable
        // node. Tapping it stores true under forceUpdateEnabled.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        assertTrue(graph.developerSettingsRepo.sharedPrefs.sharedPrefs.getBoolean("forceUpdateEnabled", false))

        // The stored flag is loaded; a choice for the other one is synced to the store.
        rule.waitIdling { rule.onAllNodesWithText(DeliveryMode.CLICK_AND_COLLECT.name).fetchSemanticsNodes().size == 1 }
        // The GATEWAY entry opens a choice, and picking DIRECT is expected to reach the store for
        // CART. The store is polled until it reports that value.
        rule.onNodeWithText(DeliveryMode.GATEWAY.name).performScrollTo().performClick()
        rule.onNodeWithText(DeliveryMode.DIRECT.name).performClick()
        rule.waitIdling { runBlocking { flags.getDeliveryMode(StoreType.CART) } == DeliveryMode.DIRECT }

        // The stored rating answer is visible before Clear. After Clear, both its text and its key
        // in the app preferences are gone.
        rule.onNodeWithText("later").performScrollTo()
        rule.onNodeWithText("Clear").performScrollTo().performClick()
        rule.onAllNodesWithText("later").assertCountEquals(0)
        assertFalse(graph.appPreferences.sharedPrefs.contains("clickedButtonId"))

        // Deleting the cart is expected to fail here and report the failure in a toast.
        // waitForIdle lets that work finish before the toast is read.
        rule.onNodeWithText("Delete cart").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("The cart could not be deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearingTheRatingKeepsTheStoredForceUpdateShownOn() {
        graph.developerSettingsRepo.sharedPrefs.sharedPrefs.edit().putBoolean("forceUpdateEnabled", true).commit()
        // Clear resets only the rating. The switch still reflects the forceUpdateEnabled value
        // stored before launch.
        open()

        rule.onNodeWithText("Clear").performScrollTo().performClick()
        rule.onNode(isToggleable()).performScrollTo().assertIsOn()
    }
}
