/*
 * Builds the plastic card order graph. A holder object creates one MelteRioComponent per
 * application through the shared base class. The component's factory makes the view model from a
 * new OrderPlasticCardApi service, a country code provider, an info view mapper and the app-wide
 * account manager.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.OrderPlasticCardApi
import app.billa.CountryCodeProvider
import app.mapper.ImageMapper
import app.mapper.InfoViewMapper
import app.mapper.LinkMapper
import javax.inject.Provider
import melterio.MelteRioViewModel

/** Hands out the plastic-card graph, made once from the app component. */
object MelteRioInjector {
    /**
     * An anonymous subclass kept in a field, so callers reach the cached graph through
     * MelteRioInjector.holder.
     */
    val holder = object : ClusterAlgorithmBase() {
        override fun create(context: Context): Any = MelteRioComponent(context.coreComponent())
    }
}

/** The plastic-card order's feature graph. */
class MelteRioComponent(val appComponent: ApplicationGraph) {

    /**
     * Each get builds a new factory, and each view model it makes gets a newly created Retrofit
     * service.
     */
    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                MelteRioViewModel(
                    appComponent.retrofit.create(OrderPlasticCardApi::class.java),
                    CountryCodeProvider(),
                    InfoViewMapper(ImageMapper(), LinkMapper()),
                    appComponent.accountManager,
                )
            }
        }
    }
}
