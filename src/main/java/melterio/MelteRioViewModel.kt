/*
 * Holds the state of the plastic card order screen for its fragment: cardState carries the current
 * PlasticCardViewState and events carries one-off OrderEvent values, and the fragment's collectors
 * read both. onStart and setLoading each launch a coroutine in viewModelScope, so that work is
 * cancelled when the view model is cleared. toViewState turns a PlasticCardInfoDTO into the
 * matching view state.
 */
package melterio

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.OrderPlasticCardApi
import app.billa.CountryCodeProvider
import app.model.InfoView
import digital.riag.appsolution.models.response.CountryDTO
import digital.riag.appsolution.models.response.InfoViewDTO
import digital.riag.appsolution.models.response.PlasticCardInfoDTO
import digital.riag.appsolution.models.response.PlasticCardState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.mapper.InfoViewMapper

public class MelteRioViewModel(
  public val melteRioApi: OrderPlasticCardApi,
  public val countryCodeProvider: CountryCodeProvider,
  public val infoViewMapper: InfoViewMapper,
  public val accountManager: AccountManager,
) : ViewModel() {
  public val cardState: MutableStateFlow<PlasticCardViewState?>

  public var countries: List<CountryDTO>

  public val events: MutableSharedFlow<OrderEvent>

  public var submitting: Boolean = false

  init {
    // cardState starts as null, which ViewStateCollector skips, so nothing is drawn until a real
    // state arrives.
    val initial: PlasticCardViewState? = null
    this.cardState = MutableStateFlow(initial)
    this.countries = emptyList()
    // There is no replay buffer, so an event emitted while no collector is subscribed is not
    // delivered later.
    this.events = MutableSharedFlow()
    viewModelScope.launch { EventCollector() }
  }

  /** Loads the card info and the countries. */
  public fun onStart() {
    viewModelScope.launch(block = LoadPlasticCardInfoCoroutine(this))
  }

  /** Enables submit when [state] (a complete address in an orderable state) holds. */
  public fun setLoading(state: Boolean) {
    viewModelScope.launch(block = SetLoadingCoroutine(this, state))
  }

  public companion object {
    @JvmStatic
    public fun toViewState(viewModel: MelteRioViewModel, dto: PlasticCardInfoDTO): PlasticCardViewState {
      // The CAN_BE_ORDERED, CAN_NOT_BE_ORDERED and IS_ORDERED states keep the DTO address.
      // LOGGED_OUT carries only the mapped infoView, which is null when the DTO has none. Any
      // other state value throws.
      when (dto.state) {
        PlasticCardState.CAN_BE_ORDERED -> return (CanBeOrdered(dto.address) as PlasticCardViewState)
        PlasticCardState.CAN_NOT_BE_ORDERED -> return (CanNotBeOrdered(dto.address) as PlasticCardViewState)
        PlasticCardState.IS_ORDERED -> return (IsOrdered(dto.address) as PlasticCardViewState)
        PlasticCardState.LOGGED_OUT -> {
          val infoView: InfoViewDTO? = dto.infoView
          var info: InfoView? = null
          if (infoView != null) {
            info = viewModel.infoViewMapper.toDomain(infoView)
          }

          return (LoggedOut(info) as PlasticCardViewState)
        }
        else -> throw NoWhenBranchMatchedException()
      }
    }
  }
}
