/*
 * For each connectivity value, retries the store load when online, then passes the state to the
 * data source.
 */
package storefinder

suspend fun ObserveNetworkLambda(
    fragment: StoreFinderFragment
) = fragment.networkState.collect { online ->
    if (online) fragment.storesDataSource.retryLoad()
    fragment.storesDataSource.updateConnectedState(online)
}
