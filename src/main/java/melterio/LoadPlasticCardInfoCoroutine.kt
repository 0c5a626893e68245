/*
 * Loads the plastic card's state from the API into the view model's cardState, moving it from
 * Loading to either Error or a view state built by toViewState. Only for the two orderable states
 * does it also fetch the country list, store it on the view model and emit a CountrySelected event
 * before publishing the view state, so the country field has data when the order form appears.
 */
package melterio

import digital.riag.appsolution.models.response.PlasticCardState
import kotlinx.coroutines.CoroutineScope
import result.Failure
import result.Success

class LoadPlasticCardInfoCoroutine(
    val viewModel: MelteRioViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cardState.value = Loading
        val cardInfo = when (val infoResult = viewModel.melteRioApi.getPlasticCardInfo()) {
            is Success -> infoResult.data
            is Failure -> {
                viewModel.cardState.value = Error(infoResult.error)
                return
            }
        }
        // Any other card state needs no country list, so the view state is published without a
        // second request.
        if (cardInfo.state != PlasticCardState.CAN_BE_ORDERED && cardInfo.state != PlasticCardState.CAN_NOT_BE_ORDERED) {
            viewModel.cardState.value = MelteRioViewModel.toViewState(viewModel, cardInfo)
            return
        }
        when (val countriesResult = viewModel.melteRioApi.getCountries()) {
            is Success -> {
                viewModel.countries = countriesResult.data
                // preselect the country of the card's address, else fall back to "CZE"
                val country = viewModel.countries.firstOrNull { it.countryCode == cardInfo.address?.country }
                    ?: viewModel.countries.firstOrNull { it.countryCode == "CZE" }
                // Null only when the list has neither the address country nor the fallback code,
                // in which case no selection is emitted.
                if (country != null) {
                    viewModel.events.emit(CountrySelected(country))
                }
                viewModel.cardState.value = MelteRioViewModel.toViewState(viewModel, cardInfo)
            }
            is Failure -> {
                viewModel.cardState.value = Error(countriesResult.error)
            }
        }
    }
}
