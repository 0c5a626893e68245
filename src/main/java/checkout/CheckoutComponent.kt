/*
 * Builds the checkout feature's object graph by hand from the app-wide ApplicationGraph.
 * CheckoutComponentHolder creates a CheckoutComponent from the context's core component. The
 * component lazily creates the shared mappers, the EcomApi service and the repositories. Its
 * viewModelFactoryProvider gives a factory whose initializers build the checkout's view models,
 * each fed from these same lazy instances and from the app's cart manager, customer repository and
 * config.
 */
package checkout

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.checkout.CartPaymentMethodsRepository
import app.billa.CountryCodeProvider
import app.checkout.OrderRepository
import app.checkout2.CheckoutRepository
import app.mapper.CartCustomerMapper
import app.payment.PaymentViewModel
import app.device.AppRatingViewModel
import app.styles.DeliveryAddressViewModel
import app.checkout.PaymentMethodsRepository
import app.di.ApplicationGraph
import app.di.ClusterAlgorithmBase
import app.di.NetworkModule
import app.di.coreComponent
import app.ecom.api.EcomApi
import app.mapper.ArticleMapper
import app.mapper.ArticlePriceMapper
import app.mapper.AvailabilityType
import app.mapper.BadgesMapper
import app.mapper.CartMapper
import app.mapper.ColorTypeToDomainMapper
import app.mapper.ImageMapper
import app.mapper.LinkMapper
import app.mapper.NotificationMapper
import app.mapper.ProgressMapper
import app.mapper.SubtitlesMapper
import app.mapper.TimeSlotMapper
import app.mapper.VoucherMapper
import app.mapping.StyleMappers
import checkoutmapper.CartPaymentMethodConfigMapper
import checkoutmapper.OrderToDomainMapper
import javax.inject.Provider
import mapper.PaymentMethodsConfigMapper

/** Hands out the checkout graph (app.modules.AppComponent in the compiled form), made once from the app component. */
object CheckoutComponentHolder : ClusterAlgorithmBase() {
    override fun create(context: Context): Any = CheckoutComponent(context.coreComponent())
}

/** The checkout's feature graph: the checkout services on the app's Retrofit, its repositories and its view models. */
class CheckoutComponent(val appComponent: ApplicationGraph) {

    /**
     * One ImageMapper instance is shared by every mapper built in this graph.
     */
    private val images = ImageMapper()

    /**
     * Lazy, so the mapper chain is built on first use and then shared by every repository and view
     * model here.
     */
    val cartMapper by lazy {
        CartMapper(
            ArticleMapper(images, ArticlePriceMapper(), BadgesMapper(images), SubtitlesMapper(), AvailabilityType()),
            LinkMapper(), VoucherMapper(images), images,
            NotificationMapper(ProgressMapper(ColorTypeToDomainMapper()), images, StyleMappers()), TimeSlotMapper(images),
        )
    }

    /**
     * Created from the app's Retrofit instance, so the service shares its client, converters and
     * call adapters.
     */
    val ecomApi: EcomApi by lazy { appComponent.retrofit.create(EcomApi::class.java) }

    /** The customer's payment methods and choice, shared by the checkout's screens. */
    val paymentMethodsRepository by lazy {
        // The Moshi instance comes from a NetworkModule created for this call, not from the app
        // graph.
        PaymentMethodsRepository(ecomApi, PaymentMethodsConfigMapper(images), NetworkModule().moshi(), appComponent.application, appComponent.cartManager)
    }

    private val cartPaymentMethodsRepository by lazy {
        CartPaymentMethodsRepository(ecomApi, appComponent.cartManager, paymentMethodsRepository, cartMapper, CartPaymentMethodConfigMapper(cartMapper))
    }

    private val orderRepository by lazy { OrderRepository(ecomApi, OrderToDomainMapper(LinkMapper())) }

    /**
     * Each get() builds a new factory, but the repositories it hands out are the component's lazy
     * instances, so view models from different factories share one payment methods repository and
     * one cart manager.
     */
    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                // This view model and the one in the last initializer are different classes from
                // the checkout and checkout2 packages, so the factory tells them apart by class.
                CheckoutViewModel(
                    appComponent.cartManager, appComponent.customerRepository, paymentMethodsRepository,
                    cartPaymentMethodsRepository, cartMapper, appComponent.ecomConfigRepository,
                )
            }
            initializer {
                // Each time this initializer runs it creates a new CheckoutRepository that only
                // this view model uses.
                DeliveryAddressViewModel(
                    CheckoutRepository(ecomApi, CartCustomerMapper(cartMapper), cartMapper), appComponent.customerRepository,
                    paymentMethodsRepository, appComponent.cartManager, CountryCodeProvider(),
                )
            }
            initializer { AppRatingViewModel(appComponent.ratingButtonTracker) }
            initializer { PaymentViewModel(paymentMethodsRepository, paymentMethodsRepository, appComponent.cartManager) }
            initializer { payolution.PayolutionViewModel(paymentMethodsRepository, appComponent.cartManager, appComponent.customerRepository) }
            initializer {
                checkout2.CheckoutViewModel(
                    appComponent.cartManager, appComponent.customerRepository, paymentMethodsRepository, orderRepository,
                    appComponent.ecomConfigRepository, cartPaymentMethodsRepository, appComponent.application, cartMapper,
                )
            }
        }
    }
}
