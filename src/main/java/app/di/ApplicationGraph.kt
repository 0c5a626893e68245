/*
 * Holds the app-wide services. Each is built lazily from the Application on first read and kept
 * for the graph's lifetime. Provider wrappers hand the same lazy instance to code that expects a
 * javax.inject.Provider. At the core is the networking chain: the install id, account manager,
 * base URL provider and web view cookie repository feed the OkHttp interceptors and authenticator.
 * The resulting Retrofit instance backs the config, customer, cart and ecom services. Kotlin's
 * lazy is synchronized by default, so concurrent first reads still build one instance. A few
 * providers, such as timeProviderProvider and locationRequesterProvider, build a new object on
 * each get.
 */
package app.di

import account.AccountManager
import android.app.Application
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.billa.ConsentManager
import app.auth2.AuthHeaderInterceptor
import app.auth2.ConfigService
import app.auth2.CustomerService
import app.auth2.SidCookieAuthenticator
import app.auth2.SidCookieInterceptor
import app.auth2.WebViewCookieRepo
import app.billa.EnvironmentUrlProvider
import app.billa.Environments
import app.billa.HostLists
import app.common.AppInfoProvider
import app.config.BasicAuthCredentials
import app.config.ConfigRepository
import app.config.CustomerRepository
import app.config.WebViewConfig
import app.config.WebViewConfigHolder
import app.flow.NetworkStatusFlow
import app.headers.HeadersInterceptor
import app.headers.InstallIdProvider
import app.headers.SharedPrefsHolder
import app.location.LocationRequester
import app.mapper.ArticleMapper
import app.mapper.ArticlePriceMapper
import app.mapper.AvailabilityType
import app.mapper.BadgesMapper
import app.mapper.CartMapper
import app.mapper.ColorTypeToDomainMapper
import app.mapper.ConfigMapper
import app.mapper.ImageMapper
import app.mapper.LinkMapper
import app.mapper.NotificationMapper
import app.mapper.ProgressMapper
import app.mapper.SubtitlesMapper
import app.mapper.TimeSlotMapper
import app.mapper.VoucherMapper
import app.mapping.StyleMappers
import app.usecase.SaveUserData
import at.billa.international.czech.R
import java.util.UUID
import usecase.DeleteUserDataUseCase
import app.prefs.PrefsBackedStore
import app.permissions.PermissionsRepository
import app.state.FlowHolder
import app.synorio.SynorioInitializer
import bottomnav.BadgeProvider
import cart.CartApi
import cart.CartStateHolder
import cart.ServiceSelectionManager
import devsettings.DevSettingsPrefs
import devsettings.DevSettingsRepository
import dordatia.StoreSelectionRepository
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.ecom.api.EcomApi
import ecom.EcomConfigRepository
import inbox.InboxManager
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import rating.state.RatingButtonTracker
import session.SessionManager
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder
import time.TimeProvider

/**
 * The app-wide component (app.di.MainActivityComponent, AppComponentImpl, qh.AppComponentProvider,
 * core.coreComponent name it too): each service is made once, on first use, from the application.
 * The feature graphs (ClusterAlgorithmBase) read their shared services from here.
 */
class ApplicationGraph(val application: Application) {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings. Nothing here cancels the
     * scope, so coroutines launched in it run on the main dispatcher for as long as the graph
     * lives.
     */
    val applicationScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    val sessionManager by lazy {
        // The installed version code is read from the package manager once, on first use.
        // getLongVersionCode works on both old and new platform versions.
        val versionCode = PackageInfoCompat.getLongVersionCode(application.packageManager.getPackageInfo(application.packageName, 0))
        // The config repository goes in behind a Provider, so building the session manager does
        // not build Retrofit; that happens only when the session manager calls get().
        SessionManager(Provider { configRepository }, developerSettingsRepo, versionCode)
    }

    val accountManager by lazy { AccountManager(application) }

    val developerSettingsRepo by lazy { DevSettingsRepository(DevSettingsPrefs(application)) }

    val appSolutionPush by lazy {
        // apply sets the context, preferences file, project id and token from string resources
        // before lazy publishes the instance, so readers never see it unconfigured.
        SynorioInitializer().apply {
            context = application
            prefs = application.getSharedPreferences("SynorioPushPrefs", Context.MODE_PRIVATE)
            projectId = application.getString(R.string.synorio_project_id)
            token = application.getString(R.string.synorio_api_token)
        }
    }

    /**
     * The consent manager takes the same push instance, so reading consentManager first also
     * builds appSolutionPush.
     */
    val consentManager by lazy { ConsentManager(application, appSolutionPush) }

    /**
     * Lets callers, such as the store finder's use case, defer building Retrofit until they call
     * get().
     */
    val serviceClientProvider = Provider { retrofit }

    /**
     * Unlike most providers here, each get returns a new TimeProvider.
     */
    val timeProviderProvider = Provider { TimeProvider() }

    val networkStatusFlow by lazy { NetworkStatusFlow(application) }

    val networkStatusFlowProvider = Provider { networkStatusFlow }

    /**
     * The repository gets a Provider, so each get it makes creates a new EcomApi service from the
     * shared Retrofit.
     */
    val ecomConfigRepository by lazy { EcomConfigRepository(Provider { retrofit.create(EcomApi::class.java) }) }

    val badgeProvider by lazy {
        // Reading the badge provider builds the cart manager and, through it, the networking
        // chain. The shopping list component comes from its own holder and is cast, which throws
        // if that holder returns another type.
        BadgeProvider(cartManager, (ShoppingListComponentHolder.instance.fromContext(application) as ShoppingListComponent).shoppingListRepository)
    }

    val inboxManager by lazy { InboxManager() }

    val appPreferences by lazy { AppPreferences(application) }

    /**
     * The rating tracker stores its counts in the app preferences file through a prefs-backed
     * store and reads its settings from the ecom config repository.
     */
    val ratingButtonTracker by lazy { RatingButtonTracker(PrefsBackedStore(appPreferences), ecomConfigRepository) }

    val permissionsRepository by lazy { PermissionsRepository(application) }

    /** A location helper for each screen that asks for the device's location (click-and-collect stores). */
    val locationRequesterProvider = Provider { LocationRequester(application) }

    /**
     * A getter rather than a stored value, so each read returns whatever Environments.instance is
     * at that moment.
     */
    val environments: Environments get() = Environments.instance

    /** The feature flags' store (the delivery mode by store type), chosen in the developer settings. */
    val storeSelectionRepository by lazy {
        // DataStore allows only one active instance per file in a process, so this lazy value must
        // stay the only creator of store_selection.
        StoreSelectionRepository(
            PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("store_selection") },
            ecomConfigRepository,
        )
    }

    val applicationScopeProvider = Provider { applicationScope }

    // The backend: the base URL follows the developer settings' API mode (read once, when Retrofit is built).
    val baseUrlProvider by lazy { EnvironmentUrlProvider(application) }

    val webViewCookieRepo by lazy {
        // One cookie repository, with a config that lists only the shop hosts, is shared by the
        // SID cookie interceptor and the web view screen's graph.
        WebViewCookieRepo(
            WebViewConfigHolder(
                WebViewConfig(emptyList(), emptyList(), HostLists.shopHosts.toList(), "/", BasicAuthCredentials("", "")),
            ),
        )
    }

    /** The install id the app sends with each request, made on the first start. */
    val installationIdProvider by lazy {
        val prefs = application.getSharedPreferences("install", Context.MODE_PRIVATE)
        // An id is written only when none is stored yet, so later starts keep the first one.
        if (prefs.getString("android_install_id", null) == null) {
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so the InstallIdProvider built next already reads the new id.
            prefs.edit().putString("android_install_id", UUID.randomUUID().toString()).apply()
        }
        InstallIdProvider(SharedPrefsHolder(prefs))
    }

    val retrofit by lazy {
        val network = NetworkModule()
        // The client gets the header, auth and SID cookie interceptors, the authenticator and a
        // disk cache. The version name sent in the headers falls back when the package reports
        // none.
        val client = network.okHttpClient(
            HeadersInterceptor(
                installationIdProvider,
                AppInfoProvider(application.getString(R.string.app_name), application.packageManager
                    .getPackageInfo(application.packageName, 0).versionName ?: ""),
            ),
            AuthHeaderInterceptor(baseUrlProvider),
            SidCookieInterceptor(accountManager, baseUrlProvider, webViewCookieRepo),
            SidCookieAuthenticator(baseUrlProvider, DeleteUserDataUseCase(accountManager)),
            network.okHttpCache(application),
        )
        network.retrofit(network.moshi(), client, baseUrlProvider)
    }

    val configRepository by lazy { ConfigRepository(retrofit.create(ConfigService::class.java), ConfigMapper()) }

    val customerRepository by lazy {
        // The customer repository gets the app-wide scope and a SaveUserData over the shared
        // account manager.
        CustomerRepository(retrofit.create(CustomerService::class.java), applicationScope, SaveUserData(accountManager))
    }

    val customerRepositoryProvider = Provider { customerRepository }

    val accountManagerProvider = Provider { accountManager }

    val installationIdProviderProvider = Provider { installationIdProvider }
    val serviceSelectionManager by lazy { ServiceSelectionManager() }

    val cartManager by lazy {
        // The cart manager builds its own mapper tree, with one ImageMapper shared inside it.
        // Other graphs build separate trees, so no mapper instances are shared between graphs.
        val images = ImageMapper()
        // Gets the app-wide scope, so its coroutines are not tied to any screen's lifecycle.
        CartStateHolder(
            retrofit.create(CartApi::class.java),
            CartMapper(
                ArticleMapper(images, ArticlePriceMapper(), BadgesMapper(images), SubtitlesMapper(), AvailabilityType()),
                LinkMapper(), VoucherMapper(images), images,
                NotificationMapper(ProgressMapper(ColorTypeToDomainMapper()), images, StyleMappers()), TimeSlotMapper(images),
            ),
            applicationScope,
        )
    }

    val favoritesManager by lazy { FlowHolder() }

    val serviceSelectionManagerProvider = Provider { serviceSelectionManager }

    /**
     * Wraps the lazy cart manager, so a dependent takes this graph's single instance without
     * forcing it to be built early.
     */
    val cartManagerProvider = Provider { cartManager }

    val favoritesManagerProvider = Provider { favoritesManager }
}
