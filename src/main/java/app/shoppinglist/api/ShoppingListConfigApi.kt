/*
 * Retrofit endpoint fetching the shopping list configuration as either an API error or the config.
 */
package app.shoppinglist.api

import digital.riag.appsolution.models.response.ShoppingListConfigDTO
import errors.ApiError
import result.Result2
import retrofit2.http.GET

interface ShoppingListConfigApi {

    @GET("api/v1/shoppinglist/config")
    suspend fun fetchConfig(): Result2<ApiError, ShoppingListConfigDTO>
}
