package digital.riag.appsolution.contentpage.cache

import account.AccountManager
import android.content.Context
import app.location.ThrottledStore
import androidx.startup.Initializer
import app.di.ApplicationGraphHolder
import app.di.ContentPageComponent
import app.model.Cart
import gj.ContentApi
import app.model.CartAddress
import contentpage.cache.tasks.ContentCachePrecacheScope
import okhttp3.Cache
import okhttp3.OkHttpClient
import result.Failure
import result.Success
import voucher.VoucherApi
import app.config.ConfigRepository
import cart.CartStateHolder
import cart.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.di.AppComponentOwner
import timber.log.Timber

/**
 * Startup initializer that pulls its dependencies from the app component, then starts pre-caching
 * content pages on the application scope so app start does not wait for the network: at most once
 * in 24 hours at start, and again, without the cached pages, whenever the login state changes. At
 * each start it also loads the e-commerce configuration.
 */
class ContentCacheManager : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    lateinit var contentApi: ContentApi
    lateinit var configRepo: ConfigRepository
    lateinit var applicationScope: CoroutineScope
    lateinit var preferences: AccountManager
    lateinit var dataStore: ThrottledStore
    lateinit var cartManager: CartStateHolder
    lateinit var okHttpCache: Cache

    override fun create(context: Context) {
        // Without a component provider no fields are set and nothing is launched; reading any
        // lateinit field afterwards throws UninitializedPropertyAccessException.
        if (context.applicationContext is AppComponentOwner) {
            val appComponent = ApplicationGraphHolder.getInstance(context)

            appComponent.let {
                this.applicationScope = it.applicationScope
                this.preferences = it.accountManager
                this.cartManager = it.cartManager
            }
            // Fire-and-forget: create returns right away, and the work runs as long as the
            // application scope lives. The backend's services are made only then, once the app
            // has started and its developer settings are read.
            applicationScope.launch {
                val content = ContentPageComponent.getInstance(context)
                contentApi = content.contentApi
                configRepo = appComponent.configRepository
                dataStore = ThrottledStore(content.dataStore)
                okHttpCache = (appComponent.retrofit.callFactory() as OkHttpClient).cache!!
                // The e-commerce configuration is loaded once at each start, beside the precaching.
                launch { appComponent.ecomConfigRepository.load() }
                with(ContentCachePrecacheScope(this@ContentCacheManager)) { invoke() }
            }
        }
    }

    suspend fun precacheContentPages() {
        val result = configRepo.fetchConfig(null)
        // A config failure is only logged; nothing is retried and no page is requested.
        when (result) {
            is Success -> {
                val config = result.value
                Timber.e("Pre caching content pages ${config.precachedContentPages.joinToString()}")
                // Pages are requested without a delivery address
                val address: CartAddress? = null
                // Codenames are requested in list order, one at a time, reading the selected time
                // slot again for each page. An empty list sends no request.
                config.precachedContentPages.forEach { codename ->
                    contentApi.pageContent(
                        codename = codename,
                        device = VoucherApi.DEVICE,
                        timeSlotId = ((cartManager.cartState.value as? app.flow.Success<*>)?.data as? Cart)?.dateTimeWindow?.timeSlot?.id,
                        locationId = address?.storeId,
                        locationNumber = null,
                        zipCode = address?.postalCode,
                        city = address?.city,
                        houseNumber = address?.streetNumber,
                        deliveryStatus = null,
                        country = address?.country,
                        latitude = address?.coordinates?.lat,
                        longitude = address?.coordinates?.lng,
                        authToken = null,
                        hideMenu = cartManager.loadingState.value != LoadingState.Idle
                    )
                }
            }
            is Failure -> Timber.e(
                "Can't pre cache content pages, config failed to load",
                result.error
            )
        }

    }
}
