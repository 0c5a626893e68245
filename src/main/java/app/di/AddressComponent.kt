/*
 * Builds the address feature's dependency graph. A singleton holder creates one
 * AddressComponentImpl per application from the app-wide graph. That implementation wires
 * repositories over Retrofit services, using one mapper tree built with the graph, and exposes a
 * view model factory with three initializers: the address form, add-address in checkout and
 * address search. Each repository provider builds a new repository on every get. Each view model
 * therefore gets its own repositories, while the mappers and the app-wide customer repository and
 * cart manager are shared.
 */
package app.di

import address.AddressFormViewModel
import address.search.AddressSearchViewModel
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.address.AddressRepository
import app.address.api.AddressApi
import app.address.mapper.AddressConfigMapper
import app.auth2.GeocodeService
import app.billa.CountryCodeProvider
import app.checkout2.CheckoutRepository
import app.config.GeocodeRepository
import app.ecom.api.EcomApi
import app.mapper.ArticleMapper
import app.mapper.ArticlePriceMapper
import app.mapper.AvailabilityType
import app.mapper.BadgesMapper
import app.mapper.CartCustomerMapper
import app.mapper.CartMapper
import app.mapper.ColorTypeToDomainMapper
import app.mapper.CoordinatesToDomainMapper
import app.mapper.GeocodeMapper
import app.mapper.ImageMapper
import app.mapper.InfoViewMapper
import app.mapper.LinkMapper
import app.mapper.NotificationMapper
import app.mapper.ProgressMapper
import app.mapper.SubtitlesMapper
import app.mapper.TimeSlotMapper
import app.mapper.VoucherMapper
import app.mapping.StyleMappers
import app.mapping2.CoordinatesMapperHolder
import app.maps.MapsApi
import javax.inject.Provider

/** Hands out the address form's graph, made once from the app component. */
object AddressComponent : ClusterAlgorithmBase() {
    /**
     * Reads the app-wide graph from the application context. The base class calls this once per
     * application and caches the result.
     */
    override fun create(context: Context): Any = AddressComponentImpl(context.coreComponent())
}

/** The address form's feature graph: its repositories over the backend and the view models. */
class AddressComponentImpl(val appComponent: ApplicationGraph) {

    /**
     * This one ImageMapper instance is shared by every mapper built in this graph, including the
     * cart mapper's tree and each InfoViewMapper.
     */
    private val images = ImageMapper()
    /**
     * Built once per graph and reused by the address repository's customer mapper and by the
     * checkout repository, where it goes in both directly and inside a CartCustomerMapper.
     */
    private val cartMapper = CartMapper(
        ArticleMapper(images, ArticlePriceMapper(), BadgesMapper(images), SubtitlesMapper(), AvailabilityType()),
        LinkMapper(), VoucherMapper(images), images,
        NotificationMapper(ProgressMapper(ColorTypeToDomainMapper()), images, StyleMappers()), TimeSlotMapper(images),
    )

    /**
     * Each get() builds a new AddressRepository over a newly created AddressApi service. Only the
     * customer repository passed in is the app-wide instance.
     */
    val addressRepositoryProvider = Provider {
        AddressRepository(
            appComponent.retrofit.create(AddressApi::class.java),
            AddressConfigMapper(),
            CartCustomerMapper(cartMapper),
            InfoViewMapper(images, LinkMapper()),
            appComponent.customerRepository,
        )
    }

    /**
     * Like the address repository, each get() yields a new GeocodeRepository, so the form and
     * checkout view models do not share one.
     */
    val geocodeRepositoryProvider = Provider {
        GeocodeRepository(appComponent.retrofit.create(GeocodeService::class.java), GeocodeMapper())
    }

    /**
     * Each get() returns a new factory. A viewModelFactory picks the initializer whose view model
     * class matches the requested one, so each type appears here only once.
     */
    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                AddressFormViewModel(
                    addressRepositoryProvider.get(),
                    geocodeRepositoryProvider.get(),
                    CountryCodeProvider(),
                    appComponent.permissionsRepository,
                )
            }
            initializer {
                // Written fully qualified because it is not imported. It gets the app-wide cart
                // manager and a checkout repository built over EcomApi with this graph's cart
                // mapper.
                app.checkout3.AddAddressViewModel(
                    appComponent.cartManager,
                    CheckoutRepository(appComponent.retrofit.create(EcomApi::class.java), CartCustomerMapper(cartMapper), cartMapper),
                    appComponent.customerRepository,
                    addressRepositoryProvider.get(),
                    geocodeRepositoryProvider.get(),
                    CountryCodeProvider(),
                    appComponent.permissionsRepository,
                )
            }
            initializer {
                // Search uses a different AddressRepository, from address.lookup, built over the
                // maps API rather than the address API.
                AddressSearchViewModel(
                    address.lookup.AddressRepository(
                        appComponent.retrofit.create(MapsApi::class.java),
                        InfoViewMapper(images, LinkMapper()),
                        CoordinatesMapperHolder(CoordinatesToDomainMapper()),
                    )
                )
            }
        }
    }
}
