/*
 * Kind 0 reloads the fragment's article and sku and returns Unit, serving as a retry. Any other
 * kind returns the fragment's view model factory for the `viewModels` delegate.
 */
package app.article

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelFactoryLambda(val fragment: ArticleDetailFragment, val kind: Int) : () -> Any {
    override operator fun invoke(): Any = when (kind) {
        0 -> {
            val viewModel = fragment.viewModel
            val article = fragment.article
            val sku = fragment.sku
            viewModel.viewModelScope.launch { viewModel.load(article, sku) }
            Unit
        }

        else -> fragment.viewModelFactory
    }
}
