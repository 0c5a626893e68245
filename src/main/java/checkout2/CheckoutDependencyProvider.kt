/*
 * Builds one of two objects through the same get(): a CheckoutViewModel for kind 0 or an
 * OkHttpClient for kind 1. Each constructor fixes the kind and stores eight values. The seven slot
 * fields carry the HTTP client's names, so kind 0 reuses them for the view model's dependencies in
 * parameter order and keeps its last one in module. Each call to get() reads every slot again,
 * casts each value to the type its branch needs, and constructs a new object.
 */
package checkout2

import android.app.Application
import android.content.Context
import appmodule.ApplicationProvider
import cart.CartStateHolder
import config.EcomConfigRepository
import configmodule.EcomConfigRepositoryProvider
import app.config.CustomerRepository
import debug.DebugInfoInterceptor
import app.di.NetworkModule
import java.util.concurrent.TimeUnit
import app.mapper.CartMapper
import network.GatewayAuthInterceptor
import network.SessionCookieInterceptor
import network.TrackingInterceptor
import network.UserAuthenticator
import okhttp3.Cache
import okhttp3.OkHttpClient
import ordermodule.OrderRepositoryProvider
import app.checkout.OrderRepository
import app.checkout.PaymentMethodsRepository
import app.checkout2.CartPaymentMethodsDataSource

/**
 * Factory shared by the checkout view model (kind 0) and the HTTP client (kind 1).
 * The provider slots are named after the HTTP client's dependencies; kind 0 fills them
 * with the view model's dependencies in constructor order.
 */
class CheckoutDependencyProvider : le.b_2<Any> {
    /**
     * 0 selects the view model branch of get() and 1 the HTTP client branch; the constructors set
     * no other value.
     */
    private val kind: Int
    /**
     * Typed Any because it holds a NetworkModule for kind 1 but the mapper slot for kind 0.
     */
    private val module: Any
    /**
     * Under kind 0, this slot and the six after it hold, in order, the cart, customer, payment
     * methods, order, config, checkout summary and application sources.
     */
    private val contextProvider: vm.a_2<*>
    private val trackingProvider: vm.a_2<*>
    private val debugInfoProvider: vm.a_2<*>
    private val gatewayAuthProvider: vm.a_2<*>
    private val sessionCookieProvider: vm.a_2<*>
    private val userAuthProvider: vm.a_2<*>
    private val okHttpCacheProvider: vm.a_2<*>

    /**
     * HTTP client constructor: each argument lands in the field of the same name.
     */
    constructor(
        module: NetworkModule,
        contextProvider: vm.a_2<*>,
        trackingProvider: vm.a_2<*>,
        debugInfoProvider: vm.a_2<*>,
        gatewayAuthProvider: vm.a_2<*>,
        sessionCookieProvider: vm.a_2<*>,
        userAuthProvider: vm.a_2<*>,
        okHttpCacheProvider: vm.a_2<*>,
    ) {
        this.kind = 1
        this.module = module
        this.contextProvider = contextProvider
        this.trackingProvider = trackingProvider
        this.debugInfoProvider = debugInfoProvider
        this.gatewayAuthProvider = gatewayAuthProvider
        this.sessionCookieProvider = sessionCookieProvider
        this.userAuthProvider = userAuthProvider
        this.okHttpCacheProvider = okHttpCacheProvider
    }

    /**
     * View model constructor: the arguments fill the slots by position rather than by name, with
     * the mapper going into module, and get() reads them back in the same order; reordering one
     * side without the other makes the casts in get() throw.
     */
    constructor(
        cartManagerProvider: vm.a_2<*>,
        customerRepoProvider: vm.a_2<*>,
        paymentMethodsRepoProvider: vm.a_2<*>,
        orderRepoProvider: OrderRepositoryProvider,
        ecomConfigRepoProvider: EcomConfigRepositoryProvider,
        checkoutSummaryRepoProvider: vm.a_2<*>,
        applicationProvider: ApplicationProvider,
        cartToDomainMapperProvider: vm.a_2<*>,
    ) {
        this.kind = 0
        this.contextProvider = cartManagerProvider
        this.trackingProvider = customerRepoProvider
        this.debugInfoProvider = paymentMethodsRepoProvider
        // The order slot holds an OrderRepositoryProvider, and get() casts its result to
        // OrderRepository.
        this.gatewayAuthProvider = orderRepoProvider
        this.sessionCookieProvider = ecomConfigRepoProvider
        this.userAuthProvider = checkoutSummaryRepoProvider
        this.okHttpCacheProvider = applicationProvider
        this.module = cartToDomainMapperProvider
    }

    /**
     * A slot that yields a type other than the one its branch expects fails with a
     * ClassCastException.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val cartManager = contextProvider.get() as CartStateHolder
                val customerRepo = trackingProvider.get() as CustomerRepository
                val paymentMethodsRepo = debugInfoProvider.get() as PaymentMethodsRepository
                val orderRepo = gatewayAuthProvider.get() as OrderRepository
                val ecomConfigRepo = sessionCookieProvider.get() as EcomConfigRepository
                val checkoutSummaryRepo = userAuthProvider.get() as CartPaymentMethodsDataSource
                val application = okHttpCacheProvider.get() as Application
                // Here module must hold a slot; under kind 1 it holds the NetworkModule, so this
                // cast works only for kind 0.
                val cartToDomainMapper = (module as vm.a_2<*>).get() as CartMapper
                CheckoutViewModel(
                    cartManager,
                    customerRepo,
                    paymentMethodsRepo,
                    orderRepo,
                    ecomConfigRepo,
                    checkoutSummaryRepo,
                    application,
                    cartToDomainMapper
                )
            }

            else -> {
                module as NetworkModule
                contextProvider.get() as Context
                val trackingInterceptor = trackingProvider.get() as TrackingInterceptor
                val debugInfoInterceptor = debugInfoProvider.get() as DebugInfoInterceptor
                val gatewayAuthInterceptor = gatewayAuthProvider.get() as GatewayAuthInterceptor
                val sessionCookieInterceptor = sessionCookieProvider.get() as SessionCookieInterceptor
                val userAuthenticator = userAuthProvider.get() as UserAuthenticator
                val okHttpCache = okHttpCacheProvider.get() as Cache
                // The connect, read and write timeouts are each one minute. The authenticator
                // answers authentication challenges, and the cache can serve stored responses.
                val builder = OkHttpClient.Builder()
                builder.authenticator(userAuthenticator)
                builder.cache(okHttpCache)
                builder.connectTimeout(1L, TimeUnit.MINUTES)
                builder.readTimeout(1L, TimeUnit.MINUTES)
                builder.writeTimeout(1L, TimeUnit.MINUTES)
                // OkHttp runs application interceptors in the order they are added, so a request
                // passes the debug info, gateway auth and tracking interceptors in turn.
                builder.addInterceptor(debugInfoInterceptor)
                builder.addInterceptor(gatewayAuthInterceptor)
                builder.addInterceptor(trackingInterceptor)
                // As a network interceptor, the session cookie handler runs after the application
                // interceptors and sees only calls that reach the network, not responses served
                // from the cache.
                builder.addNetworkInterceptor(sessionCookieInterceptor)
                builder.build()
            }
        }
    }
}
