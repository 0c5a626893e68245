/*
 * Retrofit suspend calls to the maps backend: autocomplete of place suggestions for typed text and
 * search type, and geocoding of a place; each yields a Result2 holding either an ApiError or a
 * possibly null body.
 */
package app.maps

import address.AddressSearchType
import digital.riag.appsolution.models.ecom.response.GeocodeDTO
import digital.riag.appsolution.models.ecom.response.PlaceDTO
import errors.ApiError
import result.Result2
import retrofit2.http.GET
import retrofit2.http.Query

interface MapsApi {

    @GET("api/v1/maps/places/autocomplete")
    suspend fun autocomplete(
        @Query("q") query: String,
        @Query("addressSearchType") addressSearchType: AddressSearchType
    ): Result2<ApiError, List<PlaceDTO>?>

    /**
     * Sends the place id plus its primary and secondary parts as three separate query parameters.
     */
    @GET("api/v1/maps/geocode")
    suspend fun geocode(
        @Query("id") id: String,
        @Query("primaryPart") primaryPart: String,
        @Query("secondaryPart") secondaryPart: String
    ): Result2<ApiError, GeocodeDTO?>
}
