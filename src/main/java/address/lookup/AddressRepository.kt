/*
 * Wraps the maps API's autocomplete and geocode calls and turns their DTO results into app models.
 * Both methods follow the same path: call the API, map the value of a Success, and return a
 * Failure unchanged, so callers receive the API's own ApiError.
 */
package address.lookup

import address.AddressSearchType as SearchRequest
import app.address.PlaceSuggestion
import errors.ApiError
import app.config.Geocode
import app.mapper.InfoViewMapper
import app.mapping2.CoordinatesMapperHolder
import app.maps.MapsApi
import app.model.Coordinates
import digital.riag.appsolution.models.ecom.response.PlaceDTO
import result.Failure
import result.Result2
import result.Success

class AddressRepository(
    private val baseAddressApi: MapsApi,
    mapper: InfoViewMapper,
    private val addressMapper: CoordinatesMapperHolder
) {

    suspend fun searchPlaces(
        query: String,
        searchRequest: SearchRequest
    ): Result2<ApiError, List<PlaceSuggestion>> {
        return when (val result = baseAddressApi.autocomplete(query, searchRequest)) {
            is Success -> {
                // A null list from autocomplete becomes an empty one, so a Success always carries
                // a list; each DTO keeps only its id, primary part and secondary part, in input
                // order.
                val placeSuggestions = result.value.orEmpty().map<PlaceDTO, PlaceSuggestion> {
                    PlaceSuggestion(it.id, it.primaryPart, it.secondaryPart)
                }

                Success(placeSuggestions)
            }
            is Failure -> result
        }
    }

    suspend fun geocode(
        street: String,
        streetNumber: String,
        postalCode: String
    ): Result2<ApiError, Geocode> {
        return when (val result = baseAddressApi.geocode(street, streetNumber, postalCode)) {
            is Success -> {
                // A Success with a null value is turned into a Failure, so a Geocode is never
                // built without details.
                val details = result.value ?: return Failure(ApiError("no address for this place"))
                // lat stays lat and lng stays lng; swapping them would move the
                // point without any error.
                val coordinates = Coordinates(
                    lat = details.coordinates.lat,
                    lng = details.coordinates.lng
                )

                // Address fields are passed through exactly as returned, with no blank or format
                // check.
                Success(
                    Geocode(
                        streetName = details.streetName,
                        streetNumber = details.streetNumber,
                        postalCode = details.postalCode,
                        city = details.city,
                        country = details.country,
                        coordinates = coordinates
                    )
                )
            }
            is Failure -> result
        }
    }
}
