/*
 * Suspends while collecting the fragment view model's events, passing each one to a
 * ReviewOrderEventCollector bound to the fragment and its navigation controller.
 */
package checkout2

import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment

import androidx.navigation.NavController

internal class ReviewOrderLoadLambda(
    private val fragment: ReviewOrderFragment,
    private val source: NavController
) {
    suspend fun load() {
        val viewModel = fragment.viewModel
        val collector = ReviewOrderEventCollector(fragment, source)
        viewModel.events.collect(collector)
    }
}
