package app.article.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.article.ProductDetailViewModel
import app.articles.ArticlePageMapper
import app.di.ApplicationGraph
import app.filter2.FilterViewModel
import app.mapper.AdditionalInfoMapper
import app.mapper.ArticleMapper
import app.mapper.ArticlePriceMapper
import app.mapper.AvailabilityType
import app.mapper.BadgesMapper
import app.mapper.ImageMapper
import app.mapper.SubtitlesMapper
import digital.riag.appsolution.common.shoppinglist.db.ShoppingListDb
import javax.inject.Provider
import articledetail.ArticleDetailRepository
import products.ProductsRepository
import repository.ArticlePageRepository
import service.ArticleService
import service.ShoppingService
import shoppinglist.ShoppingListRepository
import shoppinglist.di.ShoppingListDbProvider
import shoppinglistdata.ShoppingListDao

/**
 * The article graph (AppComponent's services, built here on the app component [client]): the
 * article services and mappers and the factories of the article screens' view models.
 */
class ArticleComponent(val client: ApplicationGraph) {

    private val images = ImageMapper()

    val articleMapper by lazy {
        ArticleMapper(images, ArticlePriceMapper(), BadgesMapper(images), SubtitlesMapper(), AvailabilityType())
    }

    private val articleDetailRepository by lazy {
        ArticleDetailRepository(client.retrofit.create(ArticleService::class.java), articleMapper, AdditionalInfoMapper(images))
    }

    private val productsRepository by lazy {
        ProductsRepository(client.retrofit.create(ShoppingService::class.java), ArticlePageMapper(articleMapper))
    }

    private val articlePageRepository by lazy {
        ArticlePageRepository(client.retrofit.create(ArticleService::class.java), ArticlePageMapper(articleMapper))
    }

    /** The shopping list the article screens add to (its database, as the shopping list's graph opens it). */
    val shoppingListRepository by lazy {
        val context: Context = client.application
        val database = ShoppingListDbProvider(this, Provider { context }, 1).get() as ShoppingListDb
        ShoppingListRepository(ShoppingListDbProvider(this, Provider { database }, 0).get() as ShoppingListDao, client.configRepository)
    }

    /** The factory of the user's product list (FilterViewModel). */
    val appComponentProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                FilterViewModel(
                    productsRepository, client.accountManager, shoppingListRepository, client.cartManager,
                    client.favoritesManager, client.application,
                )
            }
        }
    }

    /** The factory of the article page [slug] (ArticlePageViewModel). */
    fun articlePageViewModelFactory(slug: String) = ArticlePageViewModelFactory(
        articlePageRepository, shoppingListRepository, client.cartManager, client.application,
        client.favoritesManager, client.accountManager, slug, null,
    )

    /** The factory of the article detail (ProductDetailViewModel). */
    val viewModelFactory = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                ProductDetailViewModel(
                    articleDetailRepository, shoppingListRepository, client.configRepository, client.cartManager,
                    client.favoritesManager, client.application,
                )
            }
        }
    }
}
