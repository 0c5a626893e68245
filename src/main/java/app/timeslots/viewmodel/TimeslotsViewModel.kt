/*
 * Holds the timeslot screen's state as separate mutable flows and merges them with the cart
 * holder's flow into one UI state. Construction starts a fetch of dates and notification, and
 * failures land in the error flow. One-off results go through a shared flow that the fragment
 * collects.
 */
package app.timeslots.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cart.CartStateHolder
import flows.WiderFlowCombine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.model.Cart
import app.model.Notification
import repository.TimeslotsRepository
import result.Failure
import result.Success
import app.flow.EmptyState
import app.flow.ErrorState
import app.flow.LoadingState
import app.flow.SuccessState
import app.flow.AddressData
import app.flow.ThrowableErrorState

class TimeslotsViewModel(
  val timeslotsRepo: TimeslotsRepository,
  val cartManager: CartStateHolder
) : ViewModel() {
  /**
   * Feeds the isUpdating flag of the success state while a save runs.
   */
  val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(
      value = false
  )

  /**
   * Id picked on screen, passed on as the temporary selection; null until the user picks one.
   */
  val selectedTimeslotId: MutableStateFlow<String?> = MutableStateFlow(value = null)

  /**
   * Null until a fetch succeeds; null keeps the screen loading, while an empty list shows the
   * empty state.
   */
  val distributionDates: MutableStateFlow<List<*>?> = MutableStateFlow(value = null)

  val notification: MutableStateFlow<Notification?> = MutableStateFlow(value = null)

  val showEmptyTimeslotError: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

  val error: MutableStateFlow<Throwable?> = MutableStateFlow(value = null)

  // Merges the cart state and the screen's own flows into one UI state
  val combinedState = WiderFlowCombine(
      4,
      arrayOf<Flow<*>>(
          cartManager.loadingFlow,
          distributionDates,
          selectedTimeslotId,
          isLoading,
          notification,
          showEmptyTimeslotError,
          error
      ),
      { state: AddressData, distributionDates: List<*>?, selectedTimeslotId: String?, isRefreshing: Boolean, notification: Notification?, showEmptyTimeslotError: Boolean, error: Throwable? ->
        when {
          // Checks run in order: a cart error wins over a fetch error, and both win over the data
          // checks.
          state is ThrowableErrorState -> ErrorState(state.throwable)
          error != null -> ErrorState(error)
          // Example: a loaded cart with zero dates gives the empty state, while a loaded cart with
          // dates still null falls through to loading.
          state is app.flow.Success<*> && distributionDates?.isEmpty() == true ->
              {
            //  empty state
            EmptyState.INSTANCE
          }
          state is app.flow.Success<*> && distributionDates != null ->
              {
            // The cart's saved slot id is read from the cart data, next to the on-screen
            // selection.
            SuccessState(
                data = TimeslotsState(
                    temporarySelectedTimeslotId = selectedTimeslotId,
                    cartTimeslotId = (state.data as Cart?)?.dateTimeWindow?.timeSlot?.id,
                    distributionDates = distributionDates,
                    notification = notification,
                    showEmptyTimeslotError = showEmptyTimeslotError
                ),
                isUpdating = isRefreshing
            )
          }
          else -> LoadingState.INSTANCE
        }
      }
  )

  /**
   * Has no replay or buffer, so emit waits for collectors, and an event emitted with no collector
   * is lost.
   */
  val eventChannel: MutableSharedFlow<TimeslotsEvent> = MutableSharedFlow()

  val events: SharedFlow<TimeslotsEvent> = eventChannel.asSharedFlow()

  init {
    viewModelScope.launch {
      when (val result = timeslotsRepo.fetchTimeslots()) {
        is Success -> {
          distributionDates.value = result.data.distributionDates
          notification.value = result.data.notification
        }
        is Failure -> error.value = result.error
      }
    }
  }
}
