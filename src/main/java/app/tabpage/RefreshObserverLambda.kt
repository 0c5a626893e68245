package app.tabpage

/**
 * Collects the view model's refreshing flag into the fragment.
 */
class RefreshObserverLambda(
    val host: TabPageFragment
) : suspend (vo.i0_2) -> Unit {

    override suspend fun invoke(scope: vo.i0_2) {
        // Kind 1 routes each value to the swipe layout's refreshing flag.
        host.viewModel.refreshing.b(TabPageStateCollector(host, 1))
    }
}
