/*
 * Passes a StoreLoadCoroutine built from the given list state to the fragment's events through
 * suspendInvoke.
 */
package storefinder

import app.ui.lambdas2.ListState
import coroutines.suspendInvoke

suspend fun DispatchedLoadLambda(
    fragment: StoreFinderFragment,
    location: ListState
) = fragment.events.suspendInvoke(StoreLoadCoroutine(location))
