package app.tabpage

/**
 * Collects the view model's page state into the fragment.
 */
class StateObserverLambda(
    val host: TabPageFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * Each page state goes to the kind 0 collector, which updates the views.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        host.viewModel.tabPageState.collect(TabPageStateCollector(host, 0))
    }
}
