/*
 * Runs the article filter screen on top of an activity-wide article search. onAttach builds the
 * factory for FilterViewModel from the activity-scoped ArticleSearchViewModel, so the lazy
 * viewModel can only be read after attach. onViewCreated routes term clicks, the apply and
 * show-all buttons, the reset button and the reset menu item to the view model. It then renders
 * each uiState emission and refreshes the facet list. Analytics events read the same view model
 * state through buildFilterParams.
 */
package app.articlefilter

import analytics.Analytics
import analytics.ArticleFilter
import analytics.CartArticle
import analytics.ContentParam
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.filter.FilterViewModel
import at.billa.international.czech.R
import digital.riag.appsolution.articlepage.databinding.FragmentArticlefilterBinding
import filterlist.FilterListState
import filtermodel.FilterResult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uf.ArticleSearchComponent
import uf.ArticleSearchComponentImpl
import vf.ArticleSearchViewModel
import viewext.viewBinding

class ArticleFilterFragment : Fragment(R.layout.fragment_articlefilter) {
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        requireActivity().setTitle(getString(R.string.ArticleList_FilterTitle))
        binding.filterList.onTermClick = { term -> FilterActionHandler(this, 0)(term) }
        binding.filterList.trackShowMoreLessEvent = ::trackShowMoreLessEvent
        // The apply buttons and the show-all buttons share one action: the search takes the chosen
        // terms and the screen closes.
        val show: (android.view.View) -> Unit = { viewModel.onApply(); FilterActionHandler(this, 2)(it) }
        binding.applyBtn.setOnClickListener(show)
        binding.applyBtnNoChange.setOnClickListener(show)
        binding.showAllArticlesBtn.setOnClickListener(show)
        binding.showAllArticlesBtnNoChanges.setOnClickListener(show)
        binding.resetBtn.setOnClickListener { viewModel.resetFiltersAll() }

        // Collection runs only while the view is at least STARTED, and it ends with the view's
        // scope, so a recreated view never keeps an old collector.
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
            FilterStateRenderer(this).render(it)
            // Only a FilterResult carries facets; loading or other states leave the list as it
            // was.
            if (it is FilterResult) FilterListStateUpdater(this).update(FilterListState(it.facets))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Binding the provider to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not add a second menu.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.articlefilter, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // True marks the reset item as handled; false leaves other items to other menu
                // providers.
                return when (menuItem.itemId) {
                    R.id.action_reset-> {
                        viewModel.resetFiltersAll()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)

    }

    private fun trackShowMoreLessEvent(showMore: Boolean, section: String) {
        // For example, section "brand" with showMore true gives "brand_show_all".
        val value = "${section}_${if(showMore) "show_all" else "show_less"}"
        sendTrackingEvent(CartArticle.ShowMore, value)
    }

    fun sendTrackingEvent(event: CartArticle?, value: String?) {
        // A null event returns before anything is tracked; a null value is dropped by
        // listOfNotNull.
        Analytics.track(event ?: return, listOfNotNull(buildFilterParams(), ContentParam("content", "content:articlelist:filter"), value))
    }

    /////////////////////////////////////////////////////////////////////////
    // ViewModel
    /////////////////////////////////////////////////////////////////////////
    val viewModel: FilterViewModel by lazy { ViewModelProvider(this, viewModelFactory)[FilterViewModel::class.java] }

   /////////////////////////////////////////////////////////////////////////
    // Analytics
    /////////////////////////////////////////////////////////////////////////

    /** Collects sort, category and the active terms of every facet; facets without active terms are left out. */
    fun buildFilterParams(): ArticleFilter {
        // Example: facet "brand" with active terms A and B maps to "brand" to "A;B". With no sort
        // the value is "", and filters is null whenever uiState is not a FilterResult.
        return ArticleFilter(
            sort = viewModel.sort.value?.name ?: "",
            cat = viewModel.category.value,
            filters = (viewModel.uiState.value as? FilterResult)?.facets
                ?.map { f -> f.key to f.terms.filter { t -> t.active }.joinToString(";") { t -> t.term } }
                ?.filter { it.second.length > 0 }
                ?.toMap()
        )
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen("content:articlelist:filter", "content")
    }

    /////////////////////////////////////////////////////////////////////////
    // Binding
    /////////////////////////////////////////////////////////////////////////
    val binding: FragmentArticlefilterBinding by viewBinding(FragmentArticlefilterBinding::bind)

    /////////////////////////////////////////////////////////////////////////
    // DI
    /////////////////////////////////////////////////////////////////////////
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the component is any other implementation.
        val component = ArticleSearchComponent.getInstance(requireActivity()) as ArticleSearchComponentImpl
        // Scoping to the activity returns the same search view model instance to every screen of
        // that activity.
        val search = ViewModelProvider(requireActivity(), component.viewModelFactoryProvider.get())[ArticleSearchViewModel::class.java]
        // This must be set before viewModel is first read; onAttach runs before onViewCreated.
        viewModelFactory = component.filterViewModelFactory(search)
    }

    companion object
}
