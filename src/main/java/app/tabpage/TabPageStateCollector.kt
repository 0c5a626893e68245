package app.tabpage

import androidx.core.view.isVisible
import event.ErrorEvent
import event.NavigationEvent
import errors.NetworkError
import fragmentargs.stringArgument
import viewext.hideView
import viewext.visibleIf

/**
 * Collects the page state (kind 0), the refreshing flag (kind 1) or the network availability
 * (any other kind) into the tab page fragment.
 */
class TabPageStateCollector(
    val host: TabPageFragment,
    val kind: Int
) : yo.i_2<Any?> {
    /**
     * Kind 1 and any other kind both expect a Boolean; another value type throws
     * ClassCastException.
     */
    override suspend fun a(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as TabPageState
                if (state is TabPageState.Loading) {
                    // Pull-to-refresh is off while loading, only the spinner is shown, and the
                    // title is cleared until the page arrives.
                    host.binding.rootView.isEnabled = false
                    host.binding.tabPageStatusView.hideView()
                    host.binding.tabPageLoadingView.isVisible = true
                    host.binding.tabPageTabLayout.hideView()
                    host.binding.tabPageViewPager.hideView()
                    host.updateTitle("")
                } else if (state is SuccessState) {
                    host.updateTitle(state.page.title)
                    val page = state.page
                    val tabs = page.tabs
                    // With null tabs the views keep their earlier visibility; only the title and
                    // navigation are applied.
                    if (tabs != null) {
                        host.binding.rootView.isEnabled = true
                        // Every success state gets a new adapter and a new mediator.
                        host.tabAdapter = TabPagerAdapter(tabs, host)
                        host.binding.tabPageViewPager.adapter = host.tabAdapter
                        // This runs after the adapter is set, so the stored tab is within range;
                        // it jumps without animation.
                        host.binding.tabPageViewPager.setCurrentItem(state.selectedTab, false)
                        // The tab strip is shown only when there is more than one tab.
                        host.binding.tabPageTabLayout.visibleIf(tabs.size > 1)
                        val tabLayout = host.binding.tabPageTabLayout
                        val viewPager = host.binding.tabPageViewPager
                        val mediator = pb.l_2(tabLayout, viewPager) { tab, position ->
                            tab.text = tabs[position].title
                        }
                        // attach the mediator so that tabs and pages stay in sync
                        if (mediator.e) {
                            throw IllegalStateException("TabLayoutMediator is already attached")
                        }
                        // The mediator takes the pager's adapter, so the adapter must be set first
                        // or this throws.
                        mediator.d = viewPager.adapter
                        if (mediator.d == null) {
                            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
                        }
                        mediator.e = true
                        val pageChangeCallback = pb.j_2(tabLayout)
                        (viewPager.w.b as MutableList<Any?>).add(pageChangeCallback)
                        val tabSelectedListener = pb.k_2(viewPager, true)
                        val selectedListeners = tabLayout.i0
                        // The listener is added only if the tab layout does not already hold an
                        // equal one.
                        if (!selectedListeners.contains(tabSelectedListener)) {
                            selectedListeners.add(tabSelectedListener)
                        }
                        val adapterObserver = x5.d_2(mediator)
                        mediator.d.registerAdapterDataObserver(adapterObserver)
                        mediator.a()
                        tabLayout.h(viewPager.currentItem, 0f, true, true, true)
                        host.binding.tabPageStatusView.hideView()
                        host.binding.tabPageLoadingView.hideView()
                        host.binding.tabPageViewPager.isVisible = true
                    }
                    val navigation = page.navigation
                    if (navigation != null) {
                        // Navigation is handled whether or not the page has tabs.
                        host.handleEvent(NavigationEvent(navigation))
                    }
                } else if (state is ErrorState) {
                    // The error goes out as an event, and the views are left as they were.
                    host.handleEvent(ErrorEvent(state.error))
                }
            }

            1 -> emitFlag(value as Boolean)
            else -> emitFlag(value as Boolean)
        }
    }

    /**
     * Kind 1 mirrors the refreshing flag on the swipe layout. Other kinds treat the value as
     * network availability, and false does nothing.
     */
    suspend fun emitFlag(value: Boolean) {
        when (kind) {
            1 -> host.binding.rootView.isRefreshing = value

            else -> if (value) {
                // reload once the network is back after a network error
                val state = host.viewModel.state.value
                val errorState = state as? ErrorState
                // A reload happens only when the current state holds a NetworkError; other errors
                // are left alone.
                if (errorState?.error is NetworkError) {
                    host.viewModel.load(host.stringArgument("CODENAME"), true)
                }
            }
        }
    }
}
