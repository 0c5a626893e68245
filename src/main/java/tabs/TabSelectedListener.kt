/*
 * Sends one analytics event for each tab selection; unselecting or reselecting a tab sends
 * nothing.
 */
package tabs

import analytics.Analytics
import app.tabpage.TabPageFragment
import com.google.android.material.tabs.TabLayout
import util.stringArgument

/** Tracks each tab the user picks on a tab page. */
class TabSelectedListener(private val host: TabPageFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The event is named after the host's CODENAME argument, which must be present; a tab
        // without text is tracked as "null".
        Analytics.trackEvent("tabpage:${host.stringArgument("CODENAME")}", tab.text.toString())
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
