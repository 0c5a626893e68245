/*
 * Hosts the article detail screen as a `ComposeView`. `onAttach` fetches the view model factory
 * from the activity's component. The `viewModels` delegate reads that factory lazily through
 * `ViewModelFactoryLambda` kind 1, so `viewModel` must not be touched before `onAttach`.
 * `onCreateView` reads the article and sku from the arguments, starts a load, and sets the Compose
 * content. The same article and sku stay on the fragment so a retry can reload them.
 */
package app.article

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.article.di.ArticleComponent
import app.article.di.HelperProviderFactory
import app.model.Article2
import kotlinx.coroutines.launch

class ArticleDetailFragment : Fragment() {
    /**
     * This is lateinit. Reading it before `onAttach` throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Suppress("UNCHECKED_CAST")
    val viewModel: ProductDetailViewModel by viewModels(
        factoryProducer = ViewModelFactoryLambda(this, 1) as () -> ViewModelProvider.Factory
    )
    /**
     * Kept on the fragment so the retry lambda can reload with the same inputs. Either value may
     * be null when the argument is absent.
     */
    var article: Article2? = null
    var sku: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = (HelperProviderFactory.getComponent(requireActivity()) as ArticleComponent).viewModelFactory.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        article = arguments?.let {
            // From API 33 the typed `getParcelable` is used. Older versions use the deprecated
            // call with a safe cast, which gives null for any other type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable("ARG_ARTICLE", Article2::class.java)
            else @Suppress("DEPRECATION") it.getParcelable<Parcelable>("ARG_ARTICLE") as? Article2
        }
        sku = arguments?.getString("ARG_SKU")
        // Copying to locals fixes the values the coroutine will load, even if the fields change
        // later.
        val article = this.article
        val sku = this.sku
        // This runs on every `onCreateView`, so a recreated view triggers a fresh load.
        viewModel.viewModelScope.launch { viewModel.load(article, sku) }
        return ComposeView(requireContext()) .apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy( ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed )
            setContent { ArticleContentLambda(this@ArticleDetailFragment, this, 1)() }
        }
    }
}
