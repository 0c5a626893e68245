/*
 * Backs the filter screen on top of BaseViewModel. It collects the account's login flow and closes
 * the screen on logout. It reports display options as a FilterDisplayEvent and derives the
 * active-filter map from the request's facets. Products come from the products repository, both
 * through a direct fetch and through a paging source built from the current request and sort.
 * Sorting is disabled.
 */
package app.filter2

import account.AccountManager
import android.app.Application
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.CloseEvent
import base.FilterDisplayEvent
import cart.CartStateHolder
import app.state.FlowHolder
import kotlinx.coroutines.launch
import app.articles2.DisplayOptions
import app.articles2.Facet
import paging.PagingSourceAdapter
import products.ProductPagingSource
import products.ProductsRepository
import shoppinglist.ShoppingListRepository

class FilterViewModel(
    private val myProductsRepo: ProductsRepository,
    private val appAccountManager: AccountManager,
    shoppingListRepo: ShoppingListRepository,
    cartManager: CartStateHolder,
    favoritesManager: FlowHolder,
    application: Application
) : BaseViewModel(
    shoppingListRepo, cartManager, favoritesManager, application, null, null
) {
    private val loginState = appAccountManager.loggedIn

    init {
        // Collection is bound to viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            appAccountManager.loggedIn.collect { loggedIn -> onLoginChanged(loggedIn) }
        }
    }

    override val isSortable: Boolean get() = false

    override fun showDisplayOptions(
        displayOptions: DisplayOptions,
        sortKey: String?,
        activeFilters: Map<String, List<String>>
    ) {
        // The sort key is ignored, and trySend returns without suspending.
        events.trySend(FilterDisplayEvent(displayOptions, activeFilters))
    }

    override fun onLoginChanged(loggedIn: Boolean) {
        // Logged out: stop loading and close the filter screen
        if (!loginState.value) {
            loadJob?.cancel()
            events.trySend(CloseEvent)
            return
        }
        super.onLoginChanged(loggedIn)
    }

    /**
     * Keeps the facets whose key appears among the request's facets. For example, request key b
     * with facets [a, b] gives {b=[label of b]}, while no request facets gives {a=[label of a]}.
     * The fallback requires a non-empty list.
     */
    override fun buildActiveFilters(facets: List<Facet>): Map<String, List<String>> {
        val active = articleRequest.facets?.let { requestFacets -> facets.filter {
                facet -> requestFacets.any { it.key == facet.key }
        } } ?: listOf()

        return if (active.isNotEmpty()) {
            active.associate { it.key to listOf(it.label) }
        } else {
            mapOf(facets[0].key to listOf(facets[0].label))
        }
    }

    override suspend fun fetchProducts(
        first: String?,
        second: String?
    ): Any {
        // Both arguments are ignored.
        return myProductsRepo.fetch()
    }

    override fun createPagingSource(page: Int?): PagingSourceAdapter {
        // A null page starts at 0, and the sort is passed in its string form.
        return PagingSourceAdapter(
            ProductPagingSource(
                myProductsRepo,
                articleRequest, page ?: 0, "${currentSort.value}", null
            )
        )
    }
}
