package app.callbacks2

import android.app.Application
import app.state.FlowHolder
import base.BaseViewModel
import cart.CartStateHolder
import paging.PagingSourceAdapter
import repository.ArticlePageRepository
import shoppinglist.ShoppingListRepository

/**
 * An article page (ArticlePageViewModelFactory makes it): the articles of the category [pageId]
 * (its slug), a page at a time, loaded as soon as it is made.
 */
class ArticlePageViewModel(
    private val articlePageRepo: ArticlePageRepository,
    shoppingListRepo: ShoppingListRepository,
    cartManager: CartStateHolder,
    favoritesManager: FlowHolder,
    application: Application,
    private val pageId: String?,
    pageTitle: String?,
) : BaseViewModel(shoppingListRepo, cartManager, favoritesManager, application, pageId, pageTitle) {

    init {
        reload()
    }

    override suspend fun fetchProducts(first: String?, second: String?): Any = articlePageRepo.fetch(first, articleRequest)

    override fun createPagingSource(page: Int?) = PagingSourceAdapter {
        articlePageRepo.fetch(pageId, articleRequest, page ?: 0, currentSort.value?.name)
    }
}
