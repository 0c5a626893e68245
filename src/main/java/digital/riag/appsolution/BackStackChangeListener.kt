package digital.riag.appsolution

import androidx.fragment.app.FragmentManager

/**
 * Back stack of MainActivity (kind 0): a page opened over the tabs shows the up arrow, and the tab
 * bar comes back when it is closed.
 */
class BackStackChangeListener(private val activity: MainActivity, private val kind: Int) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        activity.isFullscreen = activity.supportFragmentManager.backStackEntryCount > 0
        activity.updateActionBar(null)
    }
}
