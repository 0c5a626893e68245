/*
 * Builds a ProviderState from the core component. The component's account and cart manager
 * providers and the application feed lazy providers for CartViewModel and CyneTixViewModel, which
 * are stored as source and handler. Each get on those providers builds a new view model. Both
 * providers are also registered in a class-keyed map wrapped in a MapHolder behind DoubleCheck, so
 * that holder is created once, on the first get.
 */
package app.state2

import android.content.Context
import app.cart.CartViewModel
import cynetix.CyneTixViewModel
import app.di.ClusterAlgorithmBase
import app.di.coreComponent
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import javax.inject.Provider
import maps.MapHolder

@Suppress("UNUSED")
object StoreFinderProvider : ClusterAlgorithmBase() {
    override fun create(context: Context): ProviderState {
        val language = context.coreComponent()
        return ProviderState().apply {
            val productCatalogBinding = language.accountManagerProvider
            val imageHandlingBinding = language.cartManagerProvider
            val cartBinding = Provider { language.application }
            source = Provider { CartViewModel(productCatalogBinding.get(), imageHandlingBinding.get(), cartBinding.get()) }
            handler = Provider { CyneTixViewModel(imageHandlingBinding.get(), cartBinding.get()) }
            val builder = MapBuilder.newMapBuilder<Class<*>, Provider<*>>(2)
            builder.put(CartViewModel::class.java, source!!)
            builder.put(CyneTixViewModel::class.java, handler!!)
            val factory = builder.build()
            val factoryFactory = Provider { MapHolder(factory) }
            provider = DoubleCheck.provider(factoryFactory)
        }
    }
}
