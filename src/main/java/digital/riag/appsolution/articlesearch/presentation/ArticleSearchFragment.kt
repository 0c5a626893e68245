/*
 * Renders the search screen in Compose from a ViewModel scoped to the activity, so other fragments
 * of the same activity share its term and state. `onAttach` must store the factory before the
 * ViewModel is first read, which happens inside `setContent`. The state flow is collected as
 * Compose state, so each emission recomposes the content. Result taps, searches and the filter
 * button are forwarded to the ViewModel or the navigation host.
 */
package digital.riag.appsolution.articlesearch.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import at.billa.international.czech.R
import dagger.internal.Preconditions as CartComposables
import javax.inject.Inject
import uf.ArticleSearchComponent
import uf.ArticleSearchComponentImpl
import vf.ArticleSearchContent
import vf.ArticleSearchViewModel

class ArticleSearchFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda runs only on first access, so `viewModelFactory` must already be set by
     * `onAttach`.
     */
    private val viewModel: ArticleSearchViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = ArticleSearchComponent.getInstance(requireContext()) as ArticleSearchComponentImpl
        // Fails with an exception when the core component's retrofit is null, before the factory
        // is taken from the component.
        CartComposables.checkNotNullFromComponent(component.coreComponent.retrofit)
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed at
        // `onDestroyView` rather than on detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ArticleSearchContent(
                searchTerm = viewModel.term,
                state = viewModel.state.collectAsState().value,
                setAlgoliaResultRecord = {
                    viewModel.setAlgoliaResultRecord(requireActivity(), it)
                },
                search = viewModel::search,
                // The results' filter opens where the search has its navigation graph (ArticleSearchActivity).
                openFilter = (parentFragment as? NavHostFragment)?.let { host -> { host.navController.navigate(R.id.articleFilterFragment) } },
            )
        }
    }
}
