/*
 * Fetches stores and click-and-collect carts from VelraLixApi and converts successful responses to
 * domain types. Any Failure from the API is returned unchanged. fetchStores builds VelraLixStore
 * values field by field, while fetchCart hands conversion to CartMapper.
 */
package velralix

import app.api.VelraLixApi
import app.mapper.CartMapper
import digital.riag.appsolution.models.ecom.request.ClickAndCollectRequestDTO
import app.model.Cart
import errors.ApiError
import result.Failure
import result.Result2
import result.Success

class VelraLixRepository(
    private val velraLixApi: VelraLixApi,
    private val cartToDomainMapper: CartMapper,
    private val velraLixMapper: VelraLixMapper,
) {

    suspend fun fetchStores(): Result2<ApiError, List<VelraLixStore>> {
        val result = velraLixApi.getVelraLixStores()
        return when (result) {
            is Success -> {
                // Copies each API store into a VelraLixStore, turning its coordinate into a
                // Coordinate and each opening time into a StoreOpeningTime; distance starts as
                // null.
                val velraLixStores = result.data.map {
                    VelraLixStore(
                        it.id,
                        Coordinate(it.coordinate.lat, it.coordinate.long),
                        it.street,
                        it.zip,
                        it.city,
                        it.additionalInfo,
                        it.openingTimes.map {
                            StoreOpeningTime(it.dayOfWeek, it.opens, it.closes)
                        },
                        null,
                    )
                }
                Success(velraLixStores)
            }

            is Failure -> result
        }
    }

    suspend fun fetchCart(storeId: String, cartId: String?): Result2<ApiError, Cart> {
        // A null cartId goes into the request unchanged.
        val dto = ClickAndCollectRequestDTO(storeId, cartId)
        val result = velraLixApi.getVelraLixCart(dto)
        return when (result) {
            is Success -> Success(cartToDomainMapper.toCart(result.data))
            is Failure -> result
        }
    }
}
