/*
 * Runs network observation through repeatOnStarted on the fragment's view lifecycle, using the
 * STARTED state.
 */
package storefinder

import androidx.lifecycle.Lifecycle
import lifecycleext.repeatOnStarted

suspend fun RepeatOnStartedLambda(
    fragment: StoreFinderFragment
) = fragment.viewLifecycleOwner.lifecycle
        .repeatOnStarted(Lifecycle.State.STARTED) { ObserveNetworkLambda(fragment) }
