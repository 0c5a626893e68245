/*
 * Loads one tab page for TabPageViewModel and writes the outcome straight into its state and
 * loading flows. A non-forced call does nothing once a SuccessState is held, and a forced call
 * fetches from the network only. Otherwise the cache-first result is shown at once and then
 * followed by a network-only fetch. Every SuccessState copies the view model's current tab
 * position and refresh count at the moment it is built.
 */
package app.tabpage

import digital.riag.appsolution.models.response.TabPageDTO
import errors.ApiError
import errors.NetworkError
import fetch.FetchPolicy
import result.Failure
import result.Success

class TabPageLoadCoroutine(
    private val forceRefresh: Boolean,
    private val viewModel: TabPageViewModel,
    private val codename: String
) {
    suspend fun load() {
        // Any other state, including an earlier ErrorState, goes on to a fetch.
        if (!forceRefresh && viewModel.tabPageState.value is SuccessState) {
            return
        }
        if (forceRefresh) {
            when (val result = viewModel.api.fetchTabPage(codename, FetchPolicy.NETWORK_ONLY.toString())) {
                is Success -> {
                    viewModel.mutableTabPageState.value = SuccessState(viewModel.tabPageMapper.toModel(result.value), viewModel.currentTabPosition, viewModel.refreshCount)
                    viewModel.mutableLoading.value = false
                }
                is Failure -> {
                    viewModel.mutableTabPageState.value = ErrorState(result.error)
                    viewModel.mutableLoading.value = false
                }
            }
            return
        }
        // Shows the cached page first, then loads it again from the network.
        when (val cached = viewModel.api.fetchTabPage(codename, FetchPolicy.CACHE_FIRST.toString())) {
            is Success -> {
                viewModel.mutableTabPageState.value = SuccessState(viewModel.tabPageMapper.toModel(cached.value), viewModel.currentTabPosition, viewModel.refreshCount)
                viewModel.mutableLoading.value = false
                // A second, network-only fetch follows even after a cache hit, so the shown page
                // can be replaced once more.
                when (val fresh = viewModel.api.fetchTabPage(codename, FetchPolicy.NETWORK_ONLY.toString())) {
                    is Success -> {
                        viewModel.mutableTabPageState.value = SuccessState(viewModel.tabPageMapper.toModel(fresh.value), viewModel.currentTabPosition, viewModel.refreshCount)
                        viewModel.mutableLoading.value = false
                    }
                    is Failure -> {
                        val error = fresh.error
                        // The cached page stays when only the network is unavailable.
                        if (error !is NetworkError) {
                            viewModel.mutableTabPageState.value = ErrorState(error)
                            viewModel.mutableLoading.value = false
                        }
                    }
                }
            }
            is Failure -> {
                // With nothing cached, the network result decides, and any failure, including
                // NetworkError, becomes an ErrorState.
                when (val fresh = viewModel.api.fetchTabPage(codename, FetchPolicy.NETWORK_ONLY.toString())) {
                    is Success -> {
                        viewModel.mutableTabPageState.value = SuccessState(viewModel.tabPageMapper.toModel(fresh.value), viewModel.currentTabPosition, viewModel.refreshCount)
                        viewModel.mutableLoading.value = false
                    }
                    is Failure -> {
                        viewModel.mutableTabPageState.value = ErrorState(fresh.error)
                        viewModel.mutableLoading.value = false
                    }
                }
            }
        }
    }
}
