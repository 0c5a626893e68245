package app.state2

import android.content.Context
import dk.DependencyBinding
import app.articles.DependencyFactory
import j8.AvailabilityType
import app.di2.DoubleCheck
import app.cart.CartViewModel
import app.billa.FactoryProvider
import cynetix.CyneTixViewModel
import app.di.ClusterAlgorithmBase
import u9.Environments
import address.search.ProviderFactory

@Suppress("UNUSED")
object StoreFinderProvider : ClusterAlgorithmBase() {
    /**
     * Wires both view model factories into one class-keyed map and exposes the resulting graph
     * through a DoubleCheck-scoped provider.
     */
    override fun create(context: Context): ProviderState {
        val language = Environments.from(context)
        return ProviderState().apply {
            // The image and cart bindings are shared by both factories, so they are created once
            // and passed to each.
            val productCatalogBinding = DependencyBinding(language, 8)
            val imageHandlingBinding = DependencyBinding(language, 10)
            val cartBinding = DependencyBinding(language, 9)
            viewModelsFactory = ProviderFactory(productCatalogBinding, imageHandlingBinding, cartBinding, 17)
            viewModelsHandler = FactoryProvider(imageHandlingBinding, cartBinding, 17)
            val builder = AvailabilityType(2, 0)
            builder.put(CartViewModel::class.java, viewModelsFactory!!)
            builder.put(CyneTixViewModel::class.java, viewModelsHandler!!)
            // The map must contain every view model the graph is asked to create. Register any new
            // view model here.
            val factory = builder.build()
            val factoryFactory = DependencyFactory.createFromSource(factory)
            dependencyGraph = DoubleCheck.scoped(factoryFactory)
        }
    }
}
