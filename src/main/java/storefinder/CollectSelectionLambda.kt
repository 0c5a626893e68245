package storefinder

import androidx.lifecycle.Lifecycle
import coroutines.suspendInvoke
import flows.ReadOnlyFlow
import lifecycleflow.lifeCycleFlow

/**
 * Applies camera effects only while the view lifecycle is at least STARTED.
 */
suspend fun StoreFinderFragment.collectViewModelSelection() =
        ReadOnlyFlow(viewModel.cameraEvents)
                .lifeCycleFlow(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .suspendInvoke { MoveMapBoundsLambda(this@collectViewModelSelection, it) }
