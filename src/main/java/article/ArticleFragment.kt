package article

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.article.di.ArticleComponent
import app.article.di.HelperProviderFactory
import app.callbacks2.ArticlePageViewModel
import base.BaseFilterFragment
import base.BaseViewModel
import util.stringArgument

/** An article page: the articles of the category whose slug is the argument ARG_SLUG (a tab page's article tab). */
class ArticleFragment : BaseFilterFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ArticlePageViewModel by viewModels { viewModelFactory }

    override fun createViewModel(): BaseViewModel = viewModel

    override fun onAttach(context: Context) {
        // Set before the lazy viewModel is first read.
        super.onAttach(context)
        val component = HelperProviderFactory.getComponent(requireActivity()) as ArticleComponent
        storeRepo = component.client.configRepository
        viewModelFactory = component.articlePageViewModelFactory(stringArgument("ARG_SLUG"))
    }
}
