package app.articlefilter

import analytics.AnalyticsEvent
import analytics.ArticleFilter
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
import app.article.di.AppComponent
import app.article.di.ArticleComponentHolder
import app.article.di.ViewModelFactory
import app.articles.state.CategoryData
import app.articles.state.FilterData
import app.filter.FilterViewModel
import app.ui.binding.viewBinding
import at.billa.international.czech.R
import digital.riag.appsolution.articlepage.databinding.FragmentArticlefilterBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tracking.Analytics

class ArticleFilterFragment : Fragment(R.layout.fragment_articlefilter) {
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        requireActivity().setTitle(getString(R.string.ArticleList_FilterTitle))
        binding.list.setOnTermClick { term -> viewModel.selectTerm(term) }
        binding.list.setTrackShowMoreLessEvent(::trackShowMoreLessEvent)
        // Both "more" buttons and both "less" buttons share one action each
        val showMore: () -> Unit = { binding.list.showAllTerms(true) }
        val showLess: () -> Unit = { binding.list.showAllTerms(false) }
        binding.more1.setOnClickListener { showMore() }
        binding.less1.setOnClickListener { showLess() }
        binding.more2.setOnClickListener { showMore() }
        binding.less2.setOnClickListener { showLess() }
        binding.show.setOnClickListener { viewModel.onApply() }

        // Collection runs only while the fragment is at least STARTED. It is cancelled below that
        // state and starts again when the fragment is started again.
        viewModel.filters.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            binding.list.setFilterState(it)
        }.launchIn(lifecycleScope)

        viewModel.selectedTerms.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            binding.list.setSelectedTerms(it)
        }.launchIn(lifecycleScope)

        // The provider is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not added twice when the view is recreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.articlefilter, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Returning true consumes the reset item. Other items return false so other
                    // providers can still handle them.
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
        // Example: section "brand" with showMore true gives "brand_show_all".
        val value = "${section}_${if(showMore) "show_all" else "show_less"}"
        sendTrackingEvent(AnalyticsEvent.SEARCH_FILTER_SHOW_MORE, value)
    }

    fun sendTrackingEvent(event: AnalyticsEvent?, value: String?) {
        // Every event carries the filter params as they are when it is sent, plus a fixed content
        // param.
        Analytics.trackEvent(event, listOf(buildFilterParams(), ContentParam("content", "content:articlelist:filter")), value)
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
        // A null sort becomes an empty string. cat is null unless the category value is a
        // CategoryData, and filters is null unless the filters value is a FilterData. Example: a
        // facet "color" with active terms "red" and "blue" gives "color" to "red;blue".
        return ArticleFilter(
            sort = viewModel.sort.value?.name ?: "",
            cat = (viewModel.category.value as? CategoryData)?.id,
            filters = (viewModel.filters.value as? FilterData)?.facets
                ?.map { f -> f.key to f.terms.filter { t -> t.active }.joinToString(";") { t -> t.queryText } }
                ?.filter { it.second.length > 0 }
                ?.toMap()
        )
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on each resume, so coming back to the screen logs it again with
        // the filters active at that moment.
        Analytics.trackScreen("content:articlelist:filter", "content", listOf(buildFilterParams()))
    }

    /////////////////////////////////////////////////////////////////////////
    // Binding
    /////////////////////////////////////////////////////////////////////////
    val binding: FragmentArticlefilterBinding by viewBinding(FragmentArticlefilterBinding::bind)

    /////////////////////////////////////////////////////////////////////////
    // DI
    /////////////////////////////////////////////////////////////////////////
    lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before the lazy viewModel is first read in onViewCreated. Both casts throw
        // if the component or the factory has another type.
        viewModelFactory = (ArticleComponentHolder.getComponent(requireActivity()) as AppComponent).viewModelFactoryProvider.instance as ViewModelFactory
    }

    companion object
}
