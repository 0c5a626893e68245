package storefinder

import androidx.lifecycle.Lifecycle
import coroutines.suspendInvoke
import flows.ReadOnlyStateFlow
import lifecycleflow.lifeCycleFlow

/**
 * Renders selection state only while the view lifecycle is at least STARTED.
 */
suspend fun CollectConfigLambda(fragment: StoreFinderFragment) {
    ReadOnlyStateFlow(fragment.viewModel.selectionState)
            .lifeCycleFlow(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .suspendInvoke { data -> RenderStateLambda(fragment, data) }
}
