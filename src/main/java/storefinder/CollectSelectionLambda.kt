/*
 * Sends each camera event from the view model's channel to MoveMapBoundsLambda, collecting only
 * while the view lifecycle is at least STARTED.
 */
package storefinder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun StoreFinderFragment.collectViewModelSelection() =
        viewModel.cameraEvents.receiveAsFlow()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { MoveMapBoundsLambda(this@collectViewModelSelection, it) }
