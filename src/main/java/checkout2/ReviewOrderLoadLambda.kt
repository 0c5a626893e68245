package checkout2

import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment

import app.checkout.dispatch.StateDispatcher

internal class ReviewOrderLoadLambda(
    private val fragment: ReviewOrderFragment,
    private val source: a5.u_2
) {
    /**
     * This suspends for as long as navigation events are collected, until the flow ends or the
     * coroutine is cancelled.
     */
    suspend fun load() {
        val viewModel = fragment.viewModel
        val collector = StateDispatcher(6, fragment, source)
        viewModel.navigationEvents.events.collect(collector)
    }
}
