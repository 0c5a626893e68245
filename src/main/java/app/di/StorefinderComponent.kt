/*
 * Builds the store finder graph once per application through the shared base class. Its factory
 * creates the view model from a stores use case, which is built over a store repository and the
 * app-wide config repository, and a map fragment.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import gl.GetStoresUseCase
import javax.inject.Provider
import repository.StoreRepository
import storefinder.MapFragment
import storefinder.StoreFinderViewModel
import storefinderdomain.TemporaryClosedStoreUseCase

/**
 * The store finder's feature graph, made once from the app component.
 */
object StorefinderComponent : ClusterAlgorithmBase() {
    override fun create(context: Context): Any = StorefinderComponentImpl(context.coreComponent())
}

class StorefinderComponentImpl(val appComponent: ApplicationGraph) {

    val temporaryClosedStoreUseCaseProvider = Provider { TemporaryClosedStoreUseCase() }

    private val getStoresUseCaseProvider = Provider {
        // Goes through the app graph's provider, so Retrofit is built only when the first use case
        // is made.
        val serviceClient = appComponent.serviceClientProvider.get()
        GetStoresUseCase(
            StoreRepository(serviceClient),
            appComponent.configRepository,
        )
    }

    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        // Each view model gets a new MapFragment instance and a new use case.
        viewModelFactory { initializer { StoreFinderViewModel(getStoresUseCaseProvider.get(), MapFragment()) } }
    }
}
