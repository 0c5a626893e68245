/*
 * Renders the view model's page state into the fragment's views while the view lifecycle is
 * STARTED. DefaultState shows the loading spinner with an empty title, SuccessState shows either
 * the page items or its info view, and ErrorState2 hands the failure to renderResult. Each
 * non-null state is also passed to handleViewState, but only while the fragment is resumed.
 */
package app.contentpage

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import result.Failure
import result.Success
import viewext.hide

class ContentPageLoadCollector(private val fragment: ContentPageFragment) {
    
    // Renders each content page state while the view lifecycle is started.
    suspend fun collect() {
        val contentPageFragment = fragment
        val viewModel = contentPageFragment.viewModel
        val lifecycle = contentPageFragment.viewLifecycleOwner.lifecycle
        val value = viewModel.stateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        value.collectLatest { uiState ->
            if (uiState != null) {
                when (uiState) {
                    is DefaultState -> {
                        contentPageFragment.binding.contentStatusView.hide()
                        contentPageFragment.binding.contentLoadingView.visibility = View.VISIBLE
                        contentPageFragment.updateTitle("")
                    }
                    is SuccessState -> {
                        val contentPage = uiState.contentPage
                        contentPageFragment.updateTitle(contentPage.title)
                        val items = contentPage.items
                        if (items != null) {
                            contentPageFragment.binding.contentStatusView.hide()
                            contentPageFragment.binding.contentLoadingView.hide()
                            // Ends a pull-to-refresh started by ContentPageAction id 1.
                            contentPageFragment.binding.contentSuccessScreenView.setRefreshing(false)
                            contentPageFragment.binding.contentSuccessScreenView.setContentPageItems(items)
                        } else {
                            val infoView = contentPage.infoView
                            if (infoView != null) {
                                contentPageFragment.renderResult(Success(infoView))
                            }
                        }
                    }
                    is ErrorState2 -> {
                        contentPageFragment.renderResult(Failure(uiState.exception))
                    }
                }
                // A state that arrives while started but not resumed is still drawn, just not
                // passed on here.
                if (contentPageFragment.isResumed) {
                    contentPageFragment.handleViewState(uiState)
                }
            }
        }
    }
}
