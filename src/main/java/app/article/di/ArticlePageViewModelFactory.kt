/*
 * Builds ArticlePageViewModel for ViewModelProvider, handing it the article and shopping list
 * repositories, the cart and favorites holders, the application, and the optional page id and
 * title held by this factory.
 */
package app.article.di

import account.AccountManager
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.ArticlePageViewModel
import app.state.FlowHolder
import cart.CartStateHolder
import repository.ArticlePageRepository
import shoppinglist.ShoppingListRepository

/**
 * Factory for creating ArticlePageViewModel with its dependencies
 */
class ArticlePageViewModelFactory(
    private val articlePageRepo: ArticlePageRepository,
    private val shoppingListRepo: ShoppingListRepository,
    private val cartManager: CartStateHolder,
    private val application: Application,
    private val favoritesManager: FlowHolder,
    appAccountManager: AccountManager,
    private val pageId: String?,
    private val pageTitle: String?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for any other class fails with IllegalArgumentException instead of a bad cast
        // later; subclasses are rejected too, because the check is exact equality.
        if (modelClass != ArticlePageViewModel::class.java) {
            throw IllegalArgumentException("ArticlePageViewModelFactory can only create instances of ArticlePageViewModel")
        }

        // Arguments follow the view model's own parameter order, which puts favoritesManager
        // before application; pageId and pageTitle may be null.
        return ArticlePageViewModel(
            articlePageRepo,
            shoppingListRepo,
            cartManager,
            favoritesManager,
            application,
            pageId,
            pageTitle
        ) as T
    }
}
