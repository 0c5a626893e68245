/*
 * Emits a CountrySelected event for the given country on the view model's events when launched as
 * a coroutine block.
 */
package melterio

import digital.riag.appsolution.models.response.CountryDTO
import kotlinx.coroutines.CoroutineScope

class SelectCountryCoroutine(
    val viewModel: MelteRioViewModel,
    val country: CountryDTO
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.emit(CountrySelected(country))
    }
}
