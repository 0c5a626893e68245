package listeners

import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.google.android.material.navigation.NavigationBarView
import digital.riag.appsolution.MainActivity

/**
 * Bottom navigation selection of MainActivity (kind 6): shows the chosen tab's page, title and
 * search bar, tracks it, and lets back return to the first tab while another one is shown.
 */
class NavItemSelectionListener(
    private val kind: Int,
    private val activity: MainActivity,
    private val backPressHandler: OnBackPressedCallback
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val index = MainActivity.indexOfNavItem(item.itemId)
        activity.binding.viewPager.setCurrentItem(index, false)
        activity.updateActionBar(index)
        // The search bar (the shopping list's search) belongs to the first tab; on the others the
        // toolbar shows the tab's own items (MainActivity.configureMenu).
        activity.binding.searchView.isVisible = index == 0
        activity.invalidateOptionsMenu()
        activity.trackTabSelected(index)
        backPressHandler.isEnabled = index != 0
        return true
    }
}
