/*
 * Fetches the remote configuration and turns the service's transfer object into the app's Config
 * model by hand, field by field. The service answers with a Result2. On success the payload is
 * mapped and wrapped in a new Success. On failure the same ApiError is re-wrapped in a new
 * Failure, so callers keep the error type but never see the transfer object. No state is kept
 * between calls, and each call makes exactly one service request.
 */
package app.config

import app.auth2.ConfigService
import app.mapper.ConfigMapper
import app.model.ArticleSearch
import app.model.Config
import app.model.Coordinate
import app.model.ForceUpdateConfig
import app.model.ShoppingListSubConfig
import app.model.StoreFinderCountry
import app.model.StorefinderConfig
import errors.ApiError
import okhttp3.CacheControl
import result.Failure
import result.Result2
import result.Success

class ConfigRepository(
        private val configApi: ConfigService,
        private val mapper: ConfigMapper
) {

    /**
     * The cache directive goes to the service in its header string form, for example FORCE_NETWORK
     * becomes "no-cache", and a null directive is passed on as null.
     */
    suspend fun fetchConfig(endpoint: CacheControl?): Result2<ApiError, Config> {
        return when (val dtoResult = configApi.fetchConfig(endpoint?.toString())) {
            is Success -> {
                val dto = dtoResult.value
                // Each nested part is rebuilt one level at a time. Capital centre and bounds
                // become Coordinate values from their x and y, and bounds keeps its order and
                // length, so an empty list stays empty. Article search is the only part checked
                // for null and stays null when absent. Shopping list arguments are positional,
                // addBrandToItemName first, then enabled. Lists such as filters, subBrands and
                // precachedContentPages pass through as they are.
                val config = Config(
                        storefinder = dto.storefinder.let { storefinder ->
                            StorefinderConfig(
                                    filters = storefinder.filters,
                                    navigationType = storefinder.navigationType,
                                    displayPhoneNumber = storefinder.displayPhoneNumber,
                                    country = storefinder.country.let { country ->
                                        StoreFinderCountry(
                                                code = country.code,
                                                capitalCenter = country.capitalCenter.let { capitalCenter ->
                                                    Coordinate(
                                                            capitalCenter.x,
                                                            capitalCenter.y
                                                    )
                                                },
                                                bounds = country.bounds.map { bound ->
                                                    Coordinate(
                                                            bound.x,
                                                            bound.y
                                                    )
                                                }
                                        )
                                    },
                                    subBrands = storefinder.subBrands
                            )
                        },
                        forceUpdate = dto.forceUpdate.let { forceUpdate ->
                            ForceUpdateConfig(
                                    minVersionAndroid = forceUpdate.minVersionAndroid,
                                    minVersionIOS = forceUpdate.minVersionIOS,
                                    appStoreId = forceUpdate.appStoreId
                            )
                        },
                        precachedContentPages = dto.precachedContentPages,
                        articleSearch = dto.articleSearch?.let { search ->
                            ArticleSearch(
                                    title = search.title,
                                    suggestions = search.suggestions
                            )
                        },
                        shoppingList = dto.shoppingList.let { list ->
                            ShoppingListSubConfig(
                                    list.addBrandToItemName,
                                    list.enabled
                            )
                        }
                )

                // Only a fully built Config reaches here; nothing in the mapping is caught, so an
                // exception thrown while building would propagate to the caller.
                Success(config)
            }
            is Failure -> Failure(dtoResult.error)
        }
    }
}
