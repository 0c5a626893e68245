package oldapp

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.StoresActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 21 job 1: the stores list, imported from the server, with its filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class, qualifiers = "w411dp-h891dp")
class StoresTest {

    private fun streets(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.store_item_tv_street).text.toString()
    }

    @Test
    fun listAndFilter() {
        OldApp.server
        val stores = OldApp.open("inapp/stores", StoresActivity::class.java)
        val list = { stores.findViewById<RecyclerView>(R.id.stores_list) }
        OldApp.waitUntil { list()?.childCount == 3 }
        // Without a location fix (no Play services here) the stores keep the server's order.
        assertEquals(listOf("Václavské náměstí 10, 11000 Praha", "Anglická 5, 12000 Praha", "Masarykova 7, 60200 Brno"), streets(list()!!))

        stores.findViewById<SwitchCompat>(R.id.stores_filter_electro_toggle_button).performClick()
        OldApp.waitUntil { list()!!.childCount == 1 }
        assertEquals(listOf("Václavské náměstí 10, 11000 Praha"), streets(list()!!))
    }
}
