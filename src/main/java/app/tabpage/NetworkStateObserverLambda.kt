package app.tabpage

/**
 * Collects the network availability into the fragment.
 */
class NetworkStateObserverLambda(
    val host: TabPageFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Kind 2 takes the network branch, reloading after a network error.
        host.analytics.collect(TabPageStateCollector(host, 2))
    }
}
