/*
 * Reverse-geocodes a coordinate pair and passes the street, number, postal code and city to
 * selectAddress. If any of these fields is missing, or the fetch fails, it emits
 * UseCurrentLocationFailed and resets the state to EmptyAddressState(null).
 */
package address

import errors.WrappedThrowableException
import app.model.Coordinates
import app.config.Geocode
import result.Failure
import result.Success

internal suspend fun AddressFormViewModel.resolveGeocode(latitude: Double, longitude: Double) {
    when (val response = mapsRepo.fetchGeocode(latitude, longitude)) {
        is Success<Geocode> -> response.value.let { geocode ->
            with(geocode) {
                // The fields are copied into locals so that the null check below can smart-cast
                // them for selectAddress.
                val localStreetName = streetName
                val localZipCode = postalCode
                val localStreetNumber = streetNumber
                val localCityName = city

                if (localZipCode == null || localStreetNumber == null || localStreetName == null || localCityName == null) {
                    mutableEvents.emit(
                        UseCurrentLocationFailed(
                            WrappedThrowableException(
                                Throwable("some Geocode data is missing")
                            )
                        )
                    )
                    // This leaves only the let block, so the state reset at the bottom still runs.
                    return@let
                }

                val coordinates = Coordinates(geocode.coordinates.lat, geocode.coordinates.lng)
                selectAddress(
                    coordinates,
                    localZipCode,
                    localCityName,
                    localStreetName,
                    localStreetNumber
                )
                // A successful selection returns here and skips the reset.
                return
            }
        }
        is Failure -> mutableEvents.emit(UseCurrentLocationFailed(response.error))
    }

    mutableState.value = EmptyAddressState(null)
}
