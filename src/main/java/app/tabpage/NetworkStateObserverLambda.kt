package app.tabpage

/**
 * Collects the network availability into the fragment.
 */
class NetworkStateObserverLambda(
    val host: TabPageFragment
) : suspend (vo.i0_2) -> Unit {

    override suspend fun invoke(scope: vo.i0_2) {
        // Kind 2 takes the network branch, reloading after a network error.
        host.networkState.collect(TabPageStateCollector(host, 2))
    }
}
