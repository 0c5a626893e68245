package app.shoppinglist.api

import digital.riag.appsolution.models.response.ShoppingListConfigDTO
import errors.ApiError
import mq.f_2
import result.Result

/**
 * The outcome comes back as a Result holding either an ApiError or the config.
 */
interface ShoppingListConfigApi {

    @f_2("api/v1/shoppinglist/config")
    suspend fun fetchConfig(): Result<ApiError, ShoppingListConfigDTO>
}
