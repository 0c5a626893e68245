/*
 * Drives StoreFinderActivity under Robolectric against a local BackendServer, with shadows for the
 * Google map, the location services and the services check, and checks the list sheet, the
 * clustered pins, the filters, the details, the place search, ordering by location and retry after
 * an error. setUp resets the shared Device object, starts a new server and binds the app to it.
 * open then builds the activity and fetches its StoreFinderFragment. Every wait goes through
 * settle, which polls a condition while the main looper runs. Rows are read from the list's
 * Compose semantics tree, and pins from the markers the map holds.
 */
package storefinder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.contentpage.ComposeMainThread
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import backend.weekHours
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import digital.riag.appsolution.storefinder.ui.StoreFinderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.Device
import standin.ShadowBitmapDescriptorFactory
import standin.ShadowCameraUpdateFactory
import standin.ShadowGoogleApiAvailability
import standin.ShadowGoogleMap
import standin.ShadowLocationServices
import standin.ShadowMapView
import standin.ShadowMarker
import java.time.Duration
import java.time.LocalDate

/**
 * The store finder as the user opens it (StoreFinderActivity in the running MainApplication), against the backend
 * stand-in. The screen is tall enough for the list sheet to show all five stores at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    qualifiers = "w360dp-h1000dp",
    shadows = [ShadowGoogleApiAvailability::class, ShadowMapView::class, ShadowGoogleMap::class, ShadowMarker::class,
        ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class, ShadowLocationServices::class],
)
class StoreFinderTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * The running application, used for network binding, the package manager shadow, permissions
     * and string lookups.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var activity: StoreFinderActivity
    private lateinit var fragment: StoreFinderFragment

    @Before
    fun setUp() {
        // Device is a process-wide object, so a map, location or callbacks left by the previous
        // test would otherwise carry over into this one.
        Device.reset()
        server = BackendServer().start()
        TestNetwork(app, server)
        // The maps app is installed, so the details offer navigation.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).setPackage("com.google.android.apps.maps"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Maps" } },
        )
    }

    /**
     * Runs even when an assertion fails, so no server outlives its test.
     */
    @After
    fun tearDown() = server.close()

    private fun open() {
        // setup() takes the activity through create, start and resume. The fragment is then looked
        // up by its class name as tag, and the cast throws if no fragment has that tag.
        activity = Robolectric.buildActivity(StoreFinderActivity::class.java).setup().get()
        fragment = activity.supportFragmentManager.findFragmentByTag(StoreFinderFragment::class.java.name) as StoreFinderFragment
    }

    /**
     * Runs the main looper with the clock going on (frames draw) until [until] holds, while the server answers on its
     * own threads; gives up after 20 seconds.
     */
    private fun settle(until: () -> Boolean) {
        // The deadline only ends the loop: when it passes, settle returns without failing, and the
        // caller's next assertion reports what never happened.
        val end = System.nanoTime() + 20_000_000_000
        while (System.nanoTime() < end) {
            // Each round moves the main looper's clock on by 20 ms and runs the tasks and frames
            // due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Checked after idling, so work already queued can satisfy the condition in the first
            // round.
            if (until()) return
            // This real sleep gives the other threads time to deliver results before the next
            // round.
            Thread.sleep(10)
        }
    }

    /** The user answers the location question. */
    private fun answerLocation(granted: Boolean) {
        // The request starts the system dialog as an activity for result, so waiting for the
        // recorded permission also means the dialog intent checked below exists.
        settle { shadowOf(activity).lastRequestedPermission != null }
        val dialog = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.intent.action)
        val request = shadowOf(activity).lastRequestedPermission
        // The answer goes straight to the activity with the request's own code and permissions, as
        // the dialog would return it, but with a single grant entry.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED),
        )
    }

    /** The list sheet's rows (the clickable cells), top to bottom. */
    private fun rows(): List<SemanticsNode> {
        // If the ComposeView has no child yet, or that child is not a RootForTest, there are no
        // rows.
        val root = (fragment.binding.storeList as ComposeView).getChildAt(0) as? RootForTest ?: return emptyList()
        fun walk(node: SemanticsNode): List<SemanticsNode> =
            (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * The walk starts from the merged root, so a clickable cell's Text holds its descendants'
     * texts in order. A node without text gives an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * The first text of a row is taken as its street, and a row without text throws.
     */
    private fun streets() = rows().map { it.texts().first() }

    /**
     * Throws if no row shows that street or if the row has no click action. The action runs at
     * once on the test thread.
     */
    private fun tap(street: String) = rows().first { street in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()

    /** Pins on the map: the number of stores each stands for. */
    private fun pins(): List<Int> {
        // There are no pins until the bottom sheet helper and its cluster manager exist.
        val renderer = fragment.bottomSheetHelper?.clusterManager?.renderer as DefaultClusterRenderer<StoreUiModel>? ?: return emptyList()
        // A marker the renderer maps to a cluster counts as that cluster's size, and one that maps
        // to a single store counts as 1. Any other marker is dropped. For example, four Prague
        // stores in one cluster and Brno alone give 4 and 1.
        return Device.map?.shownMarkers().orEmpty().mapNotNull { renderer.getCluster(it)?.size ?: renderer.getClusterItem(it)?.let { 1 } }
    }

    private fun openWithoutLocation() {
        open()
        answerLocation(false)
        // Waits for both the list and the pins, since the pins can lag behind the list.
        settle { streets().size == 5 && pins().sum() == 5 }
    }

    @Test
    fun openShowsTheServersStoresInTheListAndAsClusteredPins() {
        openWithoutLocation()
        assertEquals(listOf("Na Poříčí 12", "Vinohradská 50", "Masarykova 3", "Karlovo náměstí 7", "Dejvická 20"), streets())
        // With the permission denied, the stores request carries no lat parameter.
        assertEquals(null, server.calls.last { it.path == "api/v1/stores" }.query["lat"])
        // The four Prague stores share one pin at the country zoom; Brno has its own.
        assertEquals(listOf(1, 4), pins().sorted())
    }

    @Test
    fun filtersKeepOnlyTheStoresThatMatchThemAll() {
        openWithoutLocation()
        val menu = fragment.optionsMenu!!
        // Filters are menu actions that narrow the list further each time. Parking alone leaves
        // two stores, and parking with baked goods leaves one.
        menu.performIdentifierAction(R.id.filter_parking, 0)
        settle { streets().size == 2 }
        assertEquals(listOf("Na Poříčí 12", "Masarykova 3"), streets())
        menu.performIdentifierAction(R.id.filter_bakedGoods, 0)
        settle { streets().size == 1 }
        assertEquals(listOf("Na Poříčí 12"), streets())
        // The config offers parking and baked goods only.
        assertTrue(menu.findItem(R.id.filter_parking).isVisible)
        assertFalse(menu.findItem(R.id.filter_fish).isVisible)
    }

    @Test
    fun detailsShowHoursTodaysStatusClosureNavigationAndDialing() {
        // Open around the clock, so today's status does not hang on the hour the test runs.
        server.state.stores[0]["openingTimes"] = weekHours("00:00", "24:00")
        openWithoutLocation()
        tap("Na Poříčí 12")
        settle { fragment.binding.storeDetails.isShown }
        val details = fragment.binding.storeDetails.binding
        assertEquals("Na Poříčí 12", details.storeStreet.text.toString())
        // The opened status is formatted with today's closing time, which is 24:00 for the hours
        // set above.
        assertEquals(app.getString(R.string.map_storeCellOpened, "24:00"), details.storeOpen.text.toString())
        // One row per weekday, whatever hours the store has.
        assertEquals(7, details.storeOpeningTimes.adapter!!.itemCount)
        // DayOfWeek runs from 1 for Monday to 7 for Sunday, so subtracting 1 gives the adapter
        // position. Wednesday, for example, is 3 and maps to row 2.
        val today = LocalDate.now().dayOfWeek.value - 1
        // A RecyclerView binds a row only once it is laid out, so today's row may need more
        // frames.
        settle { details.storeOpeningTimes.findViewHolderForAdapterPosition(today) != null }
        val row = details.storeOpeningTimes.findViewHolderForAdapterPosition(today)!!.itemView
        assertEquals("00:00\u00a0-\u00a024:00", row.findViewById<TextView>(R.id.timeTextView).text.toString())
        assertFalse(details.storeTemporaryClosed.isShown)

        details.storeNavigateButton.performClick()
        val navigation = shadowOf(activity).nextStartedActivity
        // The intent goes to the maps package registered in setUp and targets the store's
        // coordinates with mode w, which Google Maps reads as walking.
        assertEquals("google.navigation:q=50.087,14.421&mode=w", navigation.dataString)
        assertEquals("com.google.android.apps.maps", navigation.`package`)
        details.storePhone.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialer gets the number as the store lists it, spaces included.
        assertEquals("tel:+420 221 000 001", dial.dataString)

        // A closed store (its cell in the list is disabled, its pin is not): its closure note shows, its hours and
        // phone do not.
        details.storeDetailCloseButton.performClick()
        settle { fragment.binding.bottomSheetLayout.isShown }
        val renderer = fragment.bottomSheetHelper!!.clusterManager.renderer as DefaultClusterRenderer<StoreUiModel>
        // The cluster renderer draws the markers on its own thread.
        fun closedStore() = Device.map!!.shownMarkers().firstOrNull { renderer.getClusterItem(it)?.store?.street == "Masarykova 3" }
        // The marker itself is awaited because the renderer may not have placed it yet.
        settle { closedStore() != null }
        // The tap reaches the app through the marker click listener it set on the map.
        Device.map!!.tap(closedStore()!!)
        // The details change in place, so the wait is on the street text rather than on
        // visibility.
        settle { details.storeStreet.text.toString() == "Masarykova 3" }
        assertEquals("Closed for the holidays", details.storeTemporaryClosed.text.toString())
        assertTrue(details.storeTemporaryClosed.isShown)
        assertFalse(details.storeOpeningTimes.isShown)
        assertFalse(details.storePhone.isShown)
    }

    @Test
    fun backAfterTheDetailsWereClosedLeavesTheStoreFinder() {
        openWithoutLocation()
        tap("Na Poříčí 12")
        settle { fragment.binding.storeDetails.isShown }
        fragment.binding.storeDetails.binding.storeDetailCloseButton.performClick()
        settle { fragment.binding.bottomSheetLayout.isShown }
        // Once the details are closed, a back press must finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPlaceFromTheSearchMovesTheCameraToIt() {
        openWithoutLocation()
        // Search starts the Places Autocomplete activity for result, limited to the countries it
        // is given.
        fragment.optionsMenu!!.performIdentifierAction(R.id.action_search, 0)
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Autocomplete.ACTION_AUTOCOMPLETE, search.intent.action)
        assertEquals(listOf("CZ"), search.intent.getStringArrayExtra("countries")!!.toList())
        val place = LatLng(49.20, 16.61)
        // The place comes back as the autocomplete result, in the form the Places widget returns
        // it.
        shadowOf(activity).receiveResult(
            search.intent, Activity.RESULT_OK,
            Intent().putExtra(Autocomplete.EXTRA_PLACE, Place("p1", "Brno", place)),
        )
        // The camera can move more than once, so the wait is on the latest move reaching the
        // place.
        settle { Device.map!!.moves.lastOrNull()?.bounds?.contains(place) == true }
        val bounds = Device.map!!.moves.last().bounds!!
        // The camera shows the place with the store nearest to it, and a marker on the place.
        assertTrue(bounds.contains(place) && bounds.contains(LatLng(49.1951, 16.6068)))
        assertTrue(Device.map!!.shownMarkers().any { it.position == place })
    }

    @Test
    fun withLocationPermissionTheNearestStoresComeFirst() {
        // With the permission granted beforehand, no question is asked, so this test skips
        // answerLocation.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Device.lastLocation = Location("fused").apply { latitude = 49.19; longitude = 16.60 }
        open()
        settle { streets().size == 5 }
        assertEquals("Masarykova 3", streets().first())
        // The request sends the device's latitude, and the list then puts the Brno store first.
        assertEquals("49.19", server.calls.last { it.path == "api/v1/stores" }.query["lat"])
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheStores() {
        // Kept so the normal handler can be put back before the retry.
        val stores = server.routes.getValue("GET api/v1/stores")
        // Every stores request now answers 500 with an error message.
        server.routes["GET api/v1/stores"] = { BackendServer.Reply(500, mapOf("errorMessage" to "down")) }
        open()
        answerLocation(false)
        val status = fragment.binding.statusView
        settle { status.isShown }
        assertEquals(app.getString(R.string.error_generic_title), status.findViewById<TextView>(R.id.statusTitle).text.toString())
        // While the error shows, the list and map container and the search action are hidden.
        assertFalse(fragment.binding.containerLayout.isShown)
        assertFalse(fragment.optionsMenu!!.findItem(R.id.action_search).isVisible)

        server.routes["GET api/v1/stores"] = stores
        // The retry repeats the load against the restored route, which brings all five stores back
        // and hides the status view.
        status.findViewById<View>(R.id.statusButton).performClick()
        settle { streets().size == 5 }
        assertFalse(status.isShown)
        assertTrue(fragment.optionsMenu!!.findItem(R.id.action_search).isVisible)
    }
}
