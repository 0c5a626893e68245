/*
 * Builds the filter dialog for a base filter screen. On attach it takes the config repository and
 * a view-model factory from the activity's component, and the lazily created FilterViewModel
 * depends on that factory. showFilterOptions loads the view model's options into a reused
 * single-choice dialog builder and preselects the option matching the request's first facet.
 * showDialog then creates and shows the dialog.
 */
package app.filter2

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import at.billa.international.czech.R
import base.BaseFilterFragment
import base.BaseViewModel
import base.FilterOptions
import app.article.di.ArticleComponent
import app.article.di.HelperProviderFactory

class FilterFragment : BaseFilterFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = HelperProviderFactory.getComponent(requireActivity()) as ArticleComponent
        storeRepo = appComponent.client.configRepository
        // Throws IllegalStateException if the component gave no repository.
        checkNotNull(storeRepo)
        viewModelFactory = appComponent.appComponentProvider.get()
    }

    /**
     * The factory lambda runs only on first access, so onAttach must have set viewModelFactory
     * before that, or lateinit throws.
     */
    private val viewModel: FilterViewModel by viewModels { viewModelFactory }

    private val filterDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.ArticleList_FilterTitle)
            .setNegativeButton(R.string.cancel, null)
    }

    override fun showDialog() {
        filterDialog.create().show()
    }

    override fun showFilterOptions(filterOptions: FilterOptions) {
        super.showFilterOptions(filterOptions)
        val options = viewModel.filters.options

        val currentFilterKey = viewModel.articleRequest.facets?.firstOrNull()?.key

        // For option keys [a, b, c], the current key b gives 1, and a missing or null key gives
        // -1, which falls back to 0.
        val current = options.indexOfFirst { o -> o.key == currentFilterKey }
        filterDialog.setSingleChoiceItems(
            options.map { it.label }.toTypedArray(),
            if (current != -1) current else 0
        ) { _, w -> if (w != -1) viewModel.prepareFilters(mutableListOf(options[w])) else viewModel.clearFilters() }
    }
}
