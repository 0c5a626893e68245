/*
 * Builds the content pages' dependency graph on top of the app-wide graph: a lazily created CMS
 * API and page mapper, a network status flow, a preferences data store and a factory for the
 * voucher view model. The companion keeps one graph and returns it as long as the app-wide graph
 * is the same instance. It rebuilds the graph when a different app-wide graph comes back.
 */
package app.di

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.auth2.LogoutService
import app.contentpage.VoucherViewModel
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder
import app.contentpage.mapping.ContentPageMapper
import app.flow.NetworkStatusFlow
import app.mapper.ArticleMapper
import app.mapper.ArticlePriceMapper
import app.mapper.AvailabilityType
import app.mapper.BadgesMapper
import app.mapper.ButtonMapper
import app.mapper.ImageMapper
import app.mapper.InfoViewMapper
import app.mapper.LinkMapper
import app.mapper.SubtitlesMapper
import app.mapper.UserConfirmationMapper
import app.mapper.VoucherMapper
import gj.ContentApi
import javax.inject.Provider
import usecase.DeleteUserDataUseCase
import voucher.VoucherApi

/**
 * The content pages' graph, hanging off the app component: the CMS API, the page mapper and the
 * content page view model's factory.
 */
class ContentPageComponent(val appComponent: ApplicationGraph) {

    /**
     * Created on first read from the shared Retrofit, so it uses the same client, interceptors and
     * base URL as the rest of the app.
     */
    val contentApi: ContentApi by lazy { appComponent.retrofit.create(ContentApi::class.java) }

    val contentPageMapper by lazy {
        // One image mapper and one link mapper are shared by all the nested mappers.
        // UserConfirmationMapper is built twice, once inside ButtonMapper and once passed
        // directly.
        val imageMapper = ImageMapper()
        val linkMapper = LinkMapper()
        ContentPageMapper(
            imageMapper,
            ArticleMapper(imageMapper, ArticlePriceMapper(), BadgesMapper(imageMapper), SubtitlesMapper(), AvailabilityType()),
            VoucherMapper(imageMapper),
            InfoViewMapper(imageMapper, linkMapper),
            linkMapper,
            ButtonMapper(UserConfirmationMapper()),
            UserConfirmationMapper(),
        )
    }

    /**
     * A NetworkStatusFlow of this graph, separate from the app-wide instance, built from the same
     * application.
     */
    val networkStatusFlow by lazy { NetworkStatusFlow(appComponent.application) }

    /** What the content cache keeps between starts (when it last precached). */
    val dataStore by lazy { PreferenceDataStoreFactory.create { appComponent.application.preferencesDataStoreFile("content_cache") } }

    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                // The deletion use case and the view model share the app-wide account manager. The
                // shopping list repository comes from its own holder through a cast.
                VoucherViewModel(
                    VoucherApi(contentApi, contentPageMapper),
                    appComponent.retrofit.create(LogoutService::class.java),
                    appComponent.cartManager,
                    appComponent.accountManager,
                    networkStatusFlow,
                    appComponent.favoritesManager,
                    DeleteUserDataUseCase(appComponent.accountManager),
                    (ShoppingListComponentHolder.instance.fromContext(appComponent.application) as ShoppingListComponent).shoppingListRepository,
                    appComponent.application,
                )
            }
        }
    }

    companion object {
        private var instance: ContentPageComponent? = null

        /** The graph of the running application (made again for a new application, as in tests). */
        @Synchronized
        fun getInstance(context: Context): ContentPageComponent {
            val graph = context.coreComponent()
            // Example: the first call stores a component for app-wide graph G, and later calls
            // with any context of that application return it. If coreComponent returns another
            // graph H, a new component is built for H and replaces the stored one.
            return instance?.takeIf { it.appComponent === graph } ?: ContentPageComponent(graph).also { instance = it }
        }
    }
}
