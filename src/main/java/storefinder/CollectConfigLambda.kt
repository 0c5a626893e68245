/*
 * Renders each selection state from the view model, collecting only while the fragment's view
 * lifecycle is at least STARTED.
 */
package storefinder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.asStateFlow

suspend fun CollectConfigLambda(fragment: StoreFinderFragment) {
    fragment.viewModel.selectionState.asStateFlow()
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { data -> RenderStateLambda(fragment, data) }
}
