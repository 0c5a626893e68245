/*
 * Checks the stores screen in two tests. Without location, the server's order holds, and the
 * electro filter, the search and the menu narrow the list or keep it narrowed. With location
 * permission and a last device location set through the shadow classes, the list is sorted by
 * distance and the map gets one marker per store. A leaflet page is put into the CMS before the
 * screen opens. The test then waits until store 1001's database record carries its leaflet URL.
 */
package oldapp

import android.Manifest
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.StoresActivity
import at.billa.service.database.OrmLiteDatabaseHelper
import com.google.gson.JsonObject
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.Device
import standin.ShadowCameraUpdateFactory
import standin.ShadowGoogleApiAvailability
import standin.ShadowGoogleApiClientBuilder
import standin.ShadowGoogleMap
import standin.ShadowMarker
import standin.ShadowSupportMapFragment

/** The stores list, imported from the server, with its filter; nearest first, the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class, qualifiers = "w411dp-h891dp")
class StoresTest {

    /**
     * Gives the street text of each attached row, in row order.
     */
    private fun streets(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.store_item_tv_street).text.toString()
    }

    /**
     * Device keeps its location and map between tests unless reset, so this runs after each test.
     */
    @After
    fun forgetTheDevice() = Device.reset()

    @Test
    fun listAndFilter() {
        OldApp.server
        // A leaflet page with a store's leaflet and no default one.
        val leaflet = OldAppContent.child("store_1001", "1001", null)
        // This link gives store 1001 its leaflet URL, which the import later writes into the
        // store's record.
        leaflet.getAsJsonArray("links").add(JsonObject().apply { addProperty("url", "/leaflets/1001") })
        // Tagging the page with the leaflets CMS id makes it the page the app reads leaflets from.
        OldApp.backend.putCmsPage(OldAppContent.page("leaflets", leaflet).apply { addProperty("cmsId", OldAppContent.LEAFLETS) })
        val stores = OldApp.open("inapp/stores", StoresActivity::class.java)
        val list = { stores.findViewById<RecyclerView>(R.id.stores_list) }
        // The server returns three stores, and the list fills after the import.
        OldApp.waitUntil { list()?.childCount == 3 }
        // Without a location fix (no Play services stand-in in this test) the stores keep the server's order.
        assertEquals(listOf("Václavské náměstí 10, 11000 Praha", "Anglická 5, 12000 Praha", "Masarykova 7, 60200 Brno"), streets(list()!!))

        // Only the Václavské náměstí store in Praha passes the electro filter.
        stores.findViewById<SwitchCompat>(R.id.stores_filter_electro_toggle_button).performClick()
        OldApp.waitUntil { list()!!.childCount == 1 }
        assertEquals(listOf("Václavské náměstí 10, 11000 Praha"), streets(list()!!))

        // A search narrows the list further, and opening the menu keeps it so.
        stores.findViewById<View>(R.id.toolbar_iv_search).performClick()
        // The electro filter has left only the Praha store, and "Brno" matches none of its text,
        // so the list drops to zero rows.
        stores.findViewById<SearchView>(R.id.toolbar_sv_search).setQuery("Brno", false)
        OldApp.waitUntil { list()!!.childCount == 0 }
        stores.findViewById<View>(R.id.toolbar_stores_menu).performClick()
        // Runs any work the menu click posted, so the list is checked after that work has
        // finished.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), streets(list()!!))

        val dao = OpenHelperManager.getHelper(stores, OrmLiteDatabaseHelper::class.java).storesDao
        // The leaflet URL is stored by separate background work, so it gets its own wait with a
        // shorter timeout.
        OldApp.waitUntil(10000) { dao.queryForEq("subsidiary", "1001").single().shopLeafletURL != null }
        assertEquals("/leaflets/1001", dao.queryForEq("subsidiary", "1001").single().shopLeafletURL)
    }

    @Test
    @Config(shadows = [ShadowGoogleApiAvailability::class, ShadowGoogleApiClientBuilder::class,
        ShadowSupportMapFragment::class, ShadowGoogleMap::class, ShadowMarker::class, ShadowCameraUpdateFactory::class])
    fun withTheDevicesLocationTheNearestStoreComesFirstAndTheMapShowsEveryStore() {
        // Both location permissions are granted, so the app may ask for the device's last
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The user stands in Brno, about 600 m from the store on Masarykova.
        Device.lastLocation = Location("fused").apply { latitude = 49.1910; longitude = 16.6120 }
        val stores = OldApp.open("inapp/stores", StoresActivity::class.java)
        val list = { stores.findViewById<RecyclerView>(R.id.stores_list) }
        // The list may first show in server order, so the test waits for both three rows and
        // Masarykova on top.
        OldApp.waitUntil { list()?.childCount == 3 && streets(list()!!)[0].startsWith("Masarykova") }
        assertEquals(listOf("Masarykova 7, 60200 Brno", "Anglická 5, 12000 Praha", "Václavské náměstí 10, 11000 Praha"), streets(list()!!))
        // A distance of about 590 m is shown as "0.59 km", and trim drops any surrounding spaces.
        assertEquals("0.59 km", list()!!.getChildAt(0).findViewById<TextView>(R.id.store_item_tv_distance).text.toString().trim())

        // The map tab.
        stores.findViewById<ViewGroup>(R.id.stores_page_navigator).getChildAt(1).performClick()
        // The map tab is the second child of the navigator. Markers are added only once the map is
        // ready.
        OldApp.waitUntil { Device.map?.shownMarkers()?.size == 3 }
        // Each marker title is the street part of a list entry, before its comma.
        assertEquals(setOf("Masarykova 7", "Anglická 5", "Václavské náměstí 10"), Device.map!!.shownMarkers().map { it.title }.toSet())
    }
}
