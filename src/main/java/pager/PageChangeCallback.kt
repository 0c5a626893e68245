package pager

import androidx.viewpager2.widget.ViewPager2
import app.tabpage.TabPageFragment

/** Keeps the tab the user turned to, so a reloaded tab page opens on it again. */
class PageChangeCallback(private val host: TabPageFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        host.viewModel.currentTabPosition = position
    }
}
