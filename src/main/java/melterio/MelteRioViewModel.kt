package melterio

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.OrderPlasticCardApi
import app.billa.CountryCodeProvider
import digital.riag.appsolution.models.response.InfoViewDTO
import digital.riag.appsolution.models.response.PlasticCardInfoDTO
import digital.riag.appsolution.models.response.PlasticCardState
import infoview.Info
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
  /**
   * Starts as null, and the collector ignores null, so no panel changes before the first real
   * state.
   */
  public val cardState: MutableStateFlow<PlasticCardViewState?>

  public var countries: List<*>

  public val events: MutableSharedFlow<OrderEvent>

  public var submitting: Boolean = false

  init {
    val initial: PlasticCardViewState? = null
    this.cardState = MutableStateFlow(initial)
    this.countries = emptyList<Any?>()
    // No replay: an event emitted while nothing collects is lost rather than queued.
    this.events = MutableSharedFlow()
    // Launched after every flow is assigned, because the collector receives this instance; it is
    // cancelled when the view model is cleared.
    viewModelScope.launch(block = EventCollector(this))
  }

  public companion object {
    @JvmStatic
    public fun toViewState(viewModel: MelteRioViewModel, dto: PlasticCardInfoDTO): PlasticCardViewState {
      when (dto.state) {
        PlasticCardState.CAN_BE_ORDERED -> return (CanBeOrdered(dto.address) as PlasticCardViewState)
        PlasticCardState.CAN_NOT_BE_ORDERED -> return (CanNotBeOrdered(dto.address) as PlasticCardViewState)
        PlasticCardState.LOGGED_OUT -> {
          val infoView: InfoViewDTO? = dto.infoView
          var info: Info? = null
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
