/*
 * Checks the main layout on its own: MainBinding is inflated into a bare AppCompatActivity. The
 * bottom navigation menu is then compared, item by item, with the items built from the
 * bottom_nav_items string array. The search and status views are checked both as first shown and
 * after the status view is set up.
 */
package digital.riag.appsolution

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.contentpage.ComposeMainThread
import at.billa.international.czech.R
import bottomnav.CartTab
import bottomnav.StoreFinderTab
import bottomnav.TabContainerTab
import bottomnav.bottomNavItemOf
import databinding.MainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @Test
    fun mainLayoutHoldsTheBarsPagerAndTheConfiguredTabs() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = MainBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)

        // Each configured string becomes an item through bottomNavItemOf, and the menu must keep
        // the array's order.
        val items = activity.resources.getStringArray(R.array.bottom_nav_items).map(::bottomNavItemOf)
        val menu = binding.navView.menu
        assertEquals(items.size, menu.size())
        assertEquals(listOf("Home", "Products", "Cart", "Stores", "Offers"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // The item's config string is the assertion message, so a failure names the item;
        // titleRes() must be non-null for every configured item.
        items.forEachIndexed { index, item ->
            assertEquals(item.configString(), activity.getString(item.titleRes()!!), menu.getItem(index).title.toString())
        }
        assertTrue(items[0] is TabContainerTab && items[2] == CartTab && items[3] == StoreFinderTab)
        assertEquals("tabpage:offers", items[4].configString())

        assertEquals(View.VISIBLE, binding.searchView.visibility)
        assertEquals(View.GONE, binding.statusView.visibility)
        // The button text set through the status view must reach the statusButton inside it.
        binding.statusView.setTitle(R.string.forceUpdate_title)
        binding.statusView.setPrimaryButtonText(R.string.forceUpdate_buttonTitle)
        assertEquals("Update", binding.root.findViewById<android.widget.Button>(R.id.statusButton)!!.text.toString())
    }
}
