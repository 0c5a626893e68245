/*
 * Sends the entered address as a plastic card order and reports progress through cardState. It
 * sets Submitting first, then IsOrdered plus an OrderCompleted event on success, or SubmitError
 * with a logged error on failure.
 */
package melterio

import digital.riag.appsolution.models.request.PlasticCardRequestDTO
import digital.riag.appsolution.models.response.AddressDTO
import kotlinx.coroutines.CoroutineScope
import result.Failure
import result.Success
import timber.log.Timber

class SubmitAddressCoroutine(
    val viewModel: MelteRioViewModel,
    val city: String,
    val zipCode: String,
    val street: String,
    val country: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cardState.value = Submitting
        // The form holds the country's display name, which is turned back into a code from the
        // loaded list; an unknown name gives an empty code.
        val countryCode = viewModel.countries.firstOrNull { it.countryName == country }?.countryCode ?: ""
        val address = AddressDTO(country = countryCode, city = city, zip = zipCode, street = street)
        val plasticCardRequestDTO = PlasticCardRequestDTO(address)
        when (val result = viewModel.melteRioApi.melteRio(plasticCardRequestDTO)) {
            is Success -> {
                // IsOrdered keeps the display name, not the code sent to the API.
                viewModel.cardState.value =
                    IsOrdered(AddressDTO(country = country, city = city, zip = zipCode, street = street))
                viewModel.events.emit(OrderCompleted)
            }
            is Failure -> {
                Timber.e(result.error)
                viewModel.cardState.value = SubmitError(result.error)
            }
        }
    }
}
