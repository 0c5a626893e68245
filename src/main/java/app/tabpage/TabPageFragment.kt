/*
 * Hosts a tabbed page inside a pull-to-refresh root, with a tab strip and a pager backed by
 * TabPageViewModel. onViewCreated must run first: it takes the view model factory and the network
 * status flow from the activity's component, wires the listeners and starts a non-forced load.
 * Three coroutines tied to the view lifecycle then observe page states, mirror the loading flag on
 * the refresh spinner, and reload on each network status emission. renderState swaps the tabs for
 * a status view whose button retries through the same view model.
 */
package app.tabpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.di3.TabPageComponentFactory
import app.di.TabPageComponentImpl
import app.ui.ComposeScreens
import digital.riag.appsolution.tabpage.presentation.TabPageActivity
import app.flow.NetworkStatusFlow
import at.billa.international.czech.R
import digital.riag.appsolution.tabpage.databinding.FragmentTabpageBinding
import errors.ApiError
import errors.NetworkError
import app.model.InfoView
import common.getColorCompat
import kotlinx.coroutines.launch
import navigation.ContentPageNavigator
import result.Failure
import result.Result2
import result.Success
import timber.log.Timber
import viewext.hide
import viewext.viewBinding
import pager.PageChangeCallback
import tabs.TabSelectedListener
import util.stringArgument

class TabPageFragment : Fragment(R.layout.fragment_tabpage) {
    companion object {
        // Replaces the tabs with the status view, showing either the given info or an error.
        fun renderState(fragment: TabPageFragment, result: Result2<ApiError, Any?>) {
            // Disables the pull-to-refresh root, so the status view's button is the only way to
            // reload while it is shown.
            fragment.binding.root.isEnabled = false
            fragment.binding.tabPageStatusView.visibility = View.VISIBLE
            fragment.binding.tabPageLoadingView.hide()
            fragment.binding.tabPageTabLayout.hide()
            fragment.binding.tabPageViewPager.hide()
            when (result) {
                is Success -> {
                    // A Success here must carry an InfoView; any other value makes this cast throw
                    // ClassCastException.
                    val info = result.value as InfoView
                    fragment.binding.tabPageStatusView.bind(info.title, info.subtitle, info.image, info.action?.title, null)
                    // The button listener is set only when the action has a link, and clicking it
                    // opens that link.
                    info.action?.link?.let { link ->
                        fragment.binding.tabPageStatusView.setOnButtonClickListener {
                            ComposeScreens.openLink(it.context, link, false)
                        }
                    }
                }
                is Failure -> {
                    val error = result.error
                    Timber.e(error)
                    // NetworkError gets the offline view; every other ApiError gets the generic
                    // one.
                    if (error is NetworkError) {
                        fragment.binding.tabPageStatusView.showOfflineError()
                    } else {
                        fragment.binding.tabPageStatusView.showGenericError()
                    }
                    // Also passes the empty title to a ContentPageNavigator host under this page's
                    // breadcrumb key.
                    fragment.updateTitle("")
                    fragment.binding.tabPageStatusView.setOnButtonClickListener {
                        // The retry is not forced, but the state is then an ErrorState, so the
                        // load does not return early and takes the cache-first path.
                        fragment.viewModel.loadTabPage(fragment.stringArgument("CODENAME"), false)
                    }
                }
            }
        }
    }

    /**
     * Set in onViewCreated; the viewModels delegate reads it only on first access, so touching
     * viewModel earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var analytics: NetworkStatusFlow

    val viewModel: TabPageViewModel by viewModels { viewModelFactory }

    var navigator: TabPagerAdapter? = null

    val binding: FragmentTabpageBinding by viewBinding(FragmentTabpageBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires the activity's component to be a TabPageComponentImpl; otherwise this cast
        // throws.
        val component = TabPageComponentFactory.getComponent(requireActivity()) as TabPageComponentImpl
        viewModelFactory = component.viewModelFactoryProvider.get()
        val networkStatusFlow = component.networkStatusFlowProvider.get()
        analytics = networkStatusFlow
        binding.tabPageViewPager.run {
            // Triples the touch slop of the pager's inner RecyclerView so that swiping is less sensitive.
            try {
                val recyclerViewField = ViewPager2::class.java.getDeclaredField("D")
                recyclerViewField.isAccessible = true
                val recyclerView = recyclerViewField.get(this) as RecyclerView
                val touchSlopField = RecyclerView::class.java.getDeclaredField("r0")
                touchSlopField.isAccessible = true
                val touchSlop = touchSlopField.get(recyclerView) as Int
                touchSlopField.set(recyclerView, touchSlop * 3)
            } catch (e: Exception) {
                // Any lookup, access or cast failure is only logged, and the pager keeps its
                // default touch slop.
                Timber.w(e, "reduceSwipeSensitivity failed")
            }
        }
        binding.root.setColorSchemeColors(getColorCompat(requireContext(), R.color.accent))
        // Separate TabPageRefreshListener instances serve as the refresh listener and as the child
        // scroll-up callback.
        binding.root.setOnRefreshListener(TabPageRefreshListener(this))
        binding.root.setOnChildScrollUpCallback(TabPageRefreshListener(this))
        binding.tabPageViewPager.registerOnPageChangeCallback(PageChangeCallback(this))
        // Not forced: if the ViewModel, which outlives the view, already holds a SuccessState, no
        // fetch happens.
        viewModel.loadTabPage(stringArgument("CODENAME"), false)
        val tabSelectedListener = TabSelectedListener(this)
        binding.tabPageTabLayout.addOnTabSelectedListener(tabSelectedListener)
        // All three collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed and start again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            // Shows each state of the page: its tabs, or the error.
            StateObserverLambda(this@TabPageFragment).invoke(this)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading.collect { isLoading -> binding.root.isRefreshing = isLoading }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // These reloads are not forced, so they fetch only while no page has loaded
            // successfully, for example after an offline error.
            analytics.collect { viewModel.loadTabPage(stringArgument("CODENAME"), false) }
        }
    }

    fun updateTitle(newTitle: String) {
        val currentActivity = activity
        if (currentActivity == null || currentActivity is TabPageActivity) {
            requireActivity().title = newTitle
        }
        if (currentActivity == null || currentActivity is ContentPageNavigator) {
            // The navigator gets the title under a per-page key; for example, the codename offers
            // gives the key tabpage:offers.
            val navigator = currentActivity as? ContentPageNavigator

            navigator?.let {
                val pageCodeName: String = stringArgument("CODENAME")
                val breadcrumb = "tabpage:$pageCodeName"
                navigator.updateTitle(breadcrumb, newTitle)
            }
        }
    }
}
