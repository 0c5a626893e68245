package app.tabpage

/**
 * Collects the view model's page state into the fragment.
 */
class StateObserverLambda(
    val host: TabPageFragment
) : suspend (vo.i0_2) -> Unit {

    /**
     * Each page state goes to the kind 0 collector, which updates the views.
     */
    override suspend fun invoke(scope: vo.i0_2) {
        host.viewModel.state.b(TabPageStateCollector(host, 0))
    }
}
