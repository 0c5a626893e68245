/*
 * Applies values emitted by the fragment's flows to its views, switching on kind: 0 renders a
 * TabPageState, 1 drives the swipe refresh spinner, and any other kind reloads the page when the
 * network returns after a network error. Loading hides everything but the spinner and disables
 * pull-to-refresh. A success with tabs installs a new adapter and tab mediator. An error is handed
 * to the fragment's renderState. Each flow gets its own instance, so the mediator field only
 * tracks mediators attached by this collector.
 */
package app.tabpage

import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayoutMediator
import errors.NetworkError
import kotlinx.coroutines.flow.FlowCollector
import result.Failure
import result.Success
import util.stringArgument
import viewext.hide
import viewext.setVisible

/**
 * Collects the page state (kind 0), the refreshing flag (kind 1) or the network availability
 * (any other kind) into the tab page fragment.
 */
class TabPageStateCollector(
    val host: TabPageFragment,
    val kind: Int
) : FlowCollector<Any?> {
    /**
     * Kept so the previous mediator can be detached before a new one is attached on the next
     * success, leaving one mediator linked to the tab layout.
     */
    private var mediator: TabLayoutMediator? = null

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Unchecked cast; kind 0 must only be collected from a flow of TabPageState.
                val state = value as TabPageState
                if (state is TabPageState.Loading) {
                    // Disabling the root turns off the swipe-to-refresh gesture while loading;
                    // only a success state that carries tabs enables it again.
                    host.binding.root.isEnabled = false
                    host.binding.tabPageStatusView.hide()
                    host.binding.tabPageLoadingView.isVisible = true
                    host.binding.tabPageTabLayout.hide()
                    host.binding.tabPageViewPager.hide()
                    host.updateTitle("")
                } else if (state is SuccessState) {
                    host.updateTitle(state.tabPage.title)
                    val page = state.tabPage
                    val tabs = page.tabs
                    // A success without tabs leaves the views as the previous state set them and
                    // only renders navigation, if present.
                    if (tabs != null) {
                        host.binding.root.isEnabled = true
                        host.navigator = TabPagerAdapter(tabs, host)
                        host.binding.tabPageViewPager.adapter = host.navigator
                        // Passing false skips the scroll animation, so the stored tab position
                        // shows at once.
                        host.binding.tabPageViewPager.setCurrentItem(state.currentTabPosition, false)
                        // With a single tab the strip stays hidden; it shows only for two or more
                        // tabs.
                        host.binding.tabPageTabLayout.setVisible(tabs.size > 1)
                        val tabLayout = host.binding.tabPageTabLayout
                        val viewPager = host.binding.tabPageViewPager
                        // attach the mediator so that tabs and pages stay in sync; the pager
                        // must have its adapter first, or attach throws.
                        mediator?.detach()
                        mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                            tab.text = tabs[position].title
                        }.also { it.attach() }
                        host.binding.tabPageStatusView.hide()
                        host.binding.tabPageLoadingView.hide()
                        host.binding.tabPageViewPager.isVisible = true
                    }
                    val navigation = page.navigation
                    if (navigation != null) {
                        TabPageFragment.renderState(host, Success(navigation))
                    }
                } else if (state is ErrorState) {
                    // The error shows in the status view in place of the tabs.
                    TabPageFragment.renderState(host, Failure(state.exception))
                }
            }

            // Kind 1 and every other kind carry a Boolean; emitFlag branches on kind again to
            // decide what the flag means.
            1 -> emitFlag(value as Boolean)
            else -> emitFlag(value as Boolean)
        }
    }

    suspend fun emitFlag(value: Boolean) {
        when (kind) {
            1 -> host.binding.root.isRefreshing = value

            else -> if (value) {
                // reload once the network is back after a network error
                val state = host.viewModel.tabPageState.value
                // The reload runs only when the current state is an error whose exception is a
                // NetworkError; a true flag in a loading or success state does nothing.
                val errorState = state as? ErrorState
                if (errorState?.exception is NetworkError) {
                    host.viewModel.loadTabPage(host.stringArgument("CODENAME"), true)
                }
            }
        }
    }
}
