/*
 * Every property builds its object on first read and keeps it. shoppingListRepository reads
 * database, and shoppingListConfigRepository reads categoriesDatabase, so the first view model
 * pulls in both chains.
 */
package shoppinglistdi

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import app.di.NetworkModule
import app.di.coreComponent
import app.shoppinglist.ShoppingListViewModel
import app.shoppinglist.api.ShoppingListConfigApi
import app.shoppinglist.cache.Converters
import config.ShoppingListConfigRepository
import digital.riag.appsolution.common.shoppinglist.db.ShoppingListDb
import digital.riag.appsolution.shoppinglist.db.categories.CategoriesDb
import javax.inject.Provider
import shoppinglist.ShoppingListRepository
import shoppinglist.di.ShoppingListDbProvider
import shoppinglistdata.ShoppingListDao

/**
 * The shopping list's graph, built once from the app's context: its two databases, the repositories
 * and the view model factory of its screens. Networking and the app config come from the app component.
 */
class ShoppingListComponent(val context: Context) {

    /**
     * The provider's result is cast, so any other type throws ClassCastException.
     */
    val database by lazy { ShoppingListDbProvider(this, Provider { context }, 1).get() as ShoppingListDb }

    val categoriesDatabase by lazy {
        // Its Converters get a Moshi instance from a new NetworkModule.
        Room.databaseBuilder(context, CategoriesDb::class.java, "CategoriesDb.db")
            .addTypeConverter(Converters(NetworkModule().moshi()))
            .build()
    }

    val shoppingListRepository by lazy {
        // The same provider class, given the database and 0, must return a ShoppingListDao, or the
        // cast throws.
        ShoppingListRepository(ShoppingListDbProvider(this, Provider { database }, 0).get() as ShoppingListDao, context.coreComponent().configRepository)
    }

    val shoppingListConfigRepository by lazy {
        ShoppingListConfigRepository(context.coreComponent().retrofit.create(ShoppingListConfigApi::class.java), categoriesDatabase.dao)
    }

    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        // Each factory builds a new view model, but the repositories inside it are this
        // component's single lazy instances.
        viewModelFactory { initializer { ShoppingListViewModel(shoppingListRepository, shoppingListConfigRepository) } }
    }
}
