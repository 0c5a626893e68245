/*
 * Builds objects on demand. Contexts 0 to 7 each build one view model from four dependencies, and
 * any other context assembles an object from a builder given an adapter, a converter, a base URL
 * and an HTTP client. Each dependency is resolved only when get() runs, and every call constructs
 * a new instance. The values are cast by position, so each provider must yield the type its slot
 * expects or the cast throws.
 */
package address

import account.AccountManager
import account.LoginManager
import account.ProfileStore
import account.SessionManager
import account.TokenStore
import app.address.AddressRepository
import analytics.EventTracker
import basket.BasketManager
import calladapter.ApiAdapter
import com.lansano.otpublishers.headless.Internal.Helper.c_2
import com.squareup.moshi.Moshi
import consent.ConsentManager
import environment.AppPreferences
import app.billa.EnvironmentUrlProvider
import features.FeatureFlags
import fp.o0
import location.LocationProvider
import login.LoginViewModel
import mapping.ProductMapper
import networking.BaseUrlProvider
import orders.OrderMapper
import orders.OrderService
import orders.OrderViewModel
import profile.ProfileViewModel
import repositories.OrderHistoryRepository
import repositories.OrderRepository
import repositories.ProductRepository
import repositories.ShoppingListRepository
import repositories.StoreRepository
import search.CategoryViewModel
import search.SearchViewModel
import searchdata.CategoryRepository
import searchdata.SearchRepository
import shoppinglist.ShoppingListService
import shoppinglistui.ShoppingListViewModel
import stores.StoreService
import stores.StoreViewModel
import tracking.ScreenTracker
import vm.a_2
import vo.i0_2

/**
 * fourthDependency is typed Any because it holds a provider in the view-model cases and a module
 * in the builder case.
 */
class ProviderFactory(
    val firstDependency: a_2<*>,
    val secondDependency: a_2<*>,
    val thirdDependency: a_2<*>,
    val fourthDependency: Any,
    val context: Int
) : le.b_2<Any> {

    /**
     * This constructor always passes context 8, which reaches the else branch of get(), the only
     * branch that does not cast the fourth value to a provider.
     */
    constructor(
        module: c_2,
        firstDependency: a_2<*>,
        secondDependency: a_2<*>,
        thirdDependency: a_2<*>
    ) : this(firstDependency, secondDependency, thirdDependency, module, 8)

    /**
     * For example, context 3 resolves the providers in order as OrderService, OrderMapper,
     * OrderRepository and OrderHistoryRepository and returns a new OrderViewModel. Nothing is
     * cached, so two calls give two view models.
     */
    override fun get(): Any {
        when (context) {
            // For contexts 0 to 7 the fourth value must be a provider; if a module was passed
            // there, this cast throws.
            0 -> return AddressViewModel(
                firstDependency.get() as AddressRepository,
                secondDependency.get() as SessionManager,
                thirdDependency.get() as AppPreferences,
                (fourthDependency as a_2<*>).get() as ScreenTracker
            )

            1 -> return SearchViewModel(
                firstDependency.get() as SearchRepository,
                secondDependency.get() as ProductRepository,
                thirdDependency.get() as ProductMapper,
                (fourthDependency as a_2<*>).get() as EventTracker
            )

            2 -> return CategoryViewModel(
                firstDependency.get() as CategoryRepository,
                secondDependency.get() as ProductRepository,
                thirdDependency.get() as ProductMapper,
                (fourthDependency as a_2<*>).get() as EventTracker
            )

            3 -> return OrderViewModel(
                firstDependency.get() as OrderService,
                secondDependency.get() as OrderMapper,
                thirdDependency.get() as OrderRepository,
                (fourthDependency as a_2<*>).get() as OrderHistoryRepository
            )

            4 -> return LoginViewModel(
                firstDependency.get() as LoginManager,
                secondDependency.get() as i0_2,
                thirdDependency.get() as BasketManager,
                (fourthDependency as a_2<*>).get() as ConsentManager
            )

            5 -> return ShoppingListViewModel(
                firstDependency.get() as ShoppingListService,
                secondDependency.get() as AppPreferences,
                thirdDependency.get() as ShoppingListRepository,
                (fourthDependency as a_2<*>).get() as FeatureFlags
            )

            // Here EventTracker comes from the third slot, not the fourth as in contexts 1 and 2,
            // so the tracker provider has to be wired at a different position.
            6 -> return StoreViewModel(
                firstDependency.get() as StoreService,
                secondDependency.get() as StoreRepository,
                thirdDependency.get() as EventTracker,
                (fourthDependency as a_2<*>).get() as LocationProvider
            )

            7 -> return ProfileViewModel(
                firstDependency.get() as AccountManager,
                secondDependency.get() as FeatureFlags,
                thirdDependency.get() as TokenStore,
                (fourthDependency as a_2<*>).get() as ProfileStore
            )

            else -> {
                fourthDependency as c_2
                // Any context outside 0 to 7 reaches this branch, and then the first three
                // providers must yield Moshi, o0 and BaseUrlProvider in that order.
                val moshi = firstDependency.get() as Moshi
                val okHttpClient = secondDependency.get() as o0
                // The resolved provider must also be an EnvironmentUrlProvider, because the
                // base-URL step below casts it.
                val baseUrlProvider = thirdDependency.get() as BaseUrlProvider

                val builder = com.lansano.otpublishers.headless.UI.TVUI.datautils.a_2(1)
                val apiAdapter = ApiAdapter()
                // add api call adapter
                (builder.f as MutableList<Any?>).add(apiAdapter)
                // The converter built from the Moshi instance goes into the builder's e list,
                // apart from the f list that holds the ApiAdapter.
                val moshiAdapter = kq.a_2(moshi)
                // add json converter to parse data
                (builder.e as MutableList<Any?>).add(moshiAdapter)
                // set the base url
                builder.g((baseUrlProvider as EnvironmentUrlProvider).getBaseUrl())
                // use the injected http client
                builder.c = okHttpClient

                // All four settings are applied before h() is called, and its result is returned
                // unchanged.
                return builder.h()
            }
        }
    }
}
