package app.tabpage

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ScrollableContent
import util.stringArgument

/**
 * Pull to refresh of a tab page: it loads the page from the network; it starts only when the shown
 * tab is at its top.
 */
class TabPageRefreshListener(private val host: TabPageFragment) :
    SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {

    override fun onRefresh() {
        host.viewModel.loadTabPage(host.stringArgument("CODENAME"), true)
    }

    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: android.view.View?): Boolean {
        val position = host.binding.tabPageViewPager.currentItem
        val page = host.childFragmentManager.findFragmentByTag("f$position")
        return (page as? ScrollableContent)?.canScrollUp() ?: (page?.view?.canScrollVertically(-1) ?: false)
    }
}
