package digital.riag.appsolution.contentpage.cache

import ak.AccountManager
import android.content.Context
import app.location.ThrottledStore
import androidx.startup.Initializer
import fp.ContentDatastore
import fp.WebViewFragment
import gj.ContentApi
import app.model.CartAddress
import m6.Failure
import m6.Success
import app.config.ConfigRepository
import cart.CartStateHolder
import cart.SelectionDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.di.AppComponentOwner
import ij.AppComponent
import ij.AppComponentHolder
import timber.log.Timber

/**
 * Startup initializer that pulls its dependencies from the app component, then starts pre-caching
 * content pages on the application scope so app start does not wait for the network.
 */
class ContentCacheManager : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    lateinit var contentApi: ContentApi
    lateinit var configRepo: ConfigRepository
    lateinit var pageStore: ContentDatastore
    lateinit var applicationScope: CoroutineScope
    lateinit var preferences: AccountManager
    lateinit var dataStore: ThrottledStore
    lateinit var cartManager: CartStateHolder

    override fun create(context: Context) {
        // Without a component provider no fields are set and nothing is launched; reading any
        // lateinit field afterwards throws UninitializedPropertyAccessException.
        if (context.applicationContext is AppComponentOwner) {
            val appComponent = AppComponentHolder.get(context) as AppComponent

            contentApi = appComponent.contentApiProvider.get()
            appComponent.appServiceComponent.let {
                this.configRepo = it.configRepository()
                this.pageStore = it.contentDatastoreProvider.get()
                this.applicationScope = it.applicationScope()
                this.preferences = it.accountManager()
                this.dataStore = ThrottledStore(it.dataStoreProvider.get())
                this.cartManager = it.cartStateHolder()
            }
            // Fire-and-forget: create returns right away, and the work runs as long as the
            // application scope lives.
            applicationScope.launch { preCacheContentPages() }
        }
    }

    suspend fun preCacheContentPages() {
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
                        device = WebViewFragment.DEVICE.toString(),
                        timeSlotId = cartManager.selectedTimeSlot.first()?.id,
                        locationId = address?.hadiseLocationId,
                        locationNumber = address?.hadiseLocationNumber,
                        zipCode = address?.zip,
                        city = address?.city,
                        houseNumber = address?.number,
                        deliveryStatus = address?.deliveryStatus,
                        country = address?.country,
                        latitude = address?.geoLocation?.latitude,
                        longitude = address?.geoLocation?.longitude,
                        authToken = null,
                        hideMenu = cartManager.state.value != SelectionDefaults
                    )
                }
            }
            is Failure -> Timber.e(
                "Can't pre cache content pages, config failed to load",
                result.exception
            )
        }

    }
}
