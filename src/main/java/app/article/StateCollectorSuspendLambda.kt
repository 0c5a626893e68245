/*
 * Writes each non-null article state into the view model's `uiState`. Null values leave the state
 * unchanged.
 */
package app.article

class StateCollectorSuspendLambda(private val viewModel: ProductDetailViewModel) {
    suspend operator fun invoke(value: ArticleState?) {
        ( value ?: return ).let { viewModel.uiState.value = it }
    }
}
