/*
 * ArticleSearchComponent builds ArticleSearchComponentImpl from the app's core component. The Impl
 * creates one Retrofit ArticleService on first use and shares it between the search view model and
 * every filter view model, and each filter view model is tied to the search view model it is
 * given.
 */
package uf

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.ApplicationGraph
import app.di.ClusterAlgorithmBase
import app.di.coreComponent
import app.filter.FilterViewModel
import javax.inject.Provider
import service.ArticleService
import vf.ArticleSearchViewModel

/**
 * The article search's feature graph, made once from the app component.
 */
object ArticleSearchComponent : ClusterAlgorithmBase() {
    /**
     * Reads the core component from the given context.
     */
    override fun create(context: Context): Any = ArticleSearchComponentImpl(context.coreComponent())

    fun getInstance(context: Context): Any = getComponent(context)
}

class ArticleSearchComponentImpl(val coreComponent: ApplicationGraph) {

    private val articleService by lazy { coreComponent.retrofit.create(ArticleService::class.java) }

    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                // The view model gets the shared service and the app's config repository.
                ArticleSearchViewModel(articleService, coreComponent.configRepository)
            }
        }
    }

    /** The factory of the search results' filter, which hands its terms to [search]. */
    fun filterViewModelFactory(search: ArticleSearchViewModel): ViewModelProvider.Factory =
        viewModelFactory { initializer { FilterViewModel(articleService, search) } }
}
