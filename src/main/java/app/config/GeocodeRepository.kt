/*
 * Asks the geocoding service for the address at a latitude and longitude and maps the answer into
 * a Geocode. A service error is passed on unchanged inside a new failure.
 */
package app.config

import app.auth2.GeocodeService
import app.mapper.GeocodeMapper
import app.model.Coordinates
import errors.ApiError
import result.Failure as ApiFailure
import result.Result2
import result.Success as ApiSuccess

class GeocodeRepository(
        private val mapsApi: GeocodeService,
        private val mapper: GeocodeMapper
) {

    /**
     * Suspends for a single service call; nothing is retried or cached here.
     */
    suspend fun fetchGeocode(
            latitude: Double,
            longitude: Double
    ): Result2<ApiError, Geocode> {
        // Latitude goes first and longitude second; swapping them would query a different point.
        return when (val geocodeResult = mapsApi.geocodeLocation(latitude, longitude)) {
            is ApiSuccess -> {
                val dto = geocodeResult.value

                // Address parts pass through unchanged, nulls included; the DTO's lat and lng
                // become the coordinates' lat and lng.
                val geocode = Geocode(
                    streetName = dto.streetName,
                    streetNumber = dto.streetNumber,
                    postalCode = dto.postalCode,
                    city = dto.city,
                    country = dto.country,
                    coordinates = Coordinates(
                            lat = dto.coordinates.lat,
                            lng = dto.coordinates.lng
                    )
                )

                ApiSuccess(geocode)
            }
            is ApiFailure -> ApiFailure(geocodeResult.error)
        }

    }
}
