package gl

import app.config.ConfigRepository
import app.model.StorefinderConfig
import com.google.android.gms.maps.model.LatLng
import digital.riag.appsolution.models.response.StoreDTO
import errors.ApiError
import repository.StoreRepository
import result.Failure
import result.Result2
import result.Success

/**
 * Loads what the store finder shows: its part of the app config and the stores, nearest to
 * [position] first when one is known.
 */
class GetStoresUseCase(
    private val storeRepository: StoreRepository,
    private val configRepository: ConfigRepository,
) {
    suspend operator fun invoke(position: LatLng?): Result2<ApiError, Pair<StorefinderConfig, List<StoreDTO>>> {
        val config = when (val result = configRepository.fetchConfig(null)) {
            is Success -> result.value.storefinder
            is Failure -> return result
        }
        return when (val result = storeRepository.getStores(position?.latitude, position?.longitude)) {
            is Success -> Success(config to result.value)
            is Failure -> result
        }
    }
}
