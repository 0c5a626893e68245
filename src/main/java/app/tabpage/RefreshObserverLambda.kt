package app.tabpage

/**
 * Collects the view model's refreshing flag into the fragment.
 */
class RefreshObserverLambda(
    val host: TabPageFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Kind 1 routes each value to the swipe layout's refreshing flag.
        host.viewModel.isLoading.collect(TabPageStateCollector(host, 1))
    }
}
