/*
 * Builds the Compose timeslot screen from the view model's combined state and turns screen
 * callbacks into view model work. Confirming saves the selection and reports the outcome as a
 * one-off event, retry refetches the timeslots, and picking a slot stores its id.
 */
package app.timeslots.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import digital.riag.appsolution.timeslots.presentation.TimeslotsFragment
import kotlinx.coroutines.launch
import result.Failure
import result.Success
import screens.TimeslotsScreen
import app.text.TextData
import app.theme.AppTheme
import app.flow.LoadingState

@Suppress(names = ["NAME_SHADOWING"])
@Composable
fun TimeslotsContent(fragment: TimeslotsFragment) {
  AppTheme {
    val viewModel = fragment.viewModel
    // Until the combined flow first emits, the screen shows the loading state.
    val state = viewModel.combinedState.collectAsState(initial = LoadingState.INSTANCE).value
    TimeslotsScreen(
      state = state,
      title = TextData(fragment.title),
      button = TextData(fragment.actionButtonLabel),
      description = TextData(fragment.subtext),
      onTimeslotSelected = { enabled ->
        if (enabled) {
          fragment.viewLifecycleOwner.lifecycleScope.launch {
            with(fragment.viewModel) {
              // The save runs in viewModelScope rather than the outer lifecycle coroutine, so
              // destroying the fragment's view does not cancel it.
              viewModelScope.launch {
                // With no slot chosen, the coroutine ends without touching the loading flag or
                // emitting anything.
                val timeslotId = selectedTimeslotId.value ?: return@launch
                // While true, the success state is marked as updating; both branches reset it
                // before emitting.
                isLoading.value = true
                when (
                  val result = timeslotsRepo.saveSelection(timeslotId)
                ) {
                  is Success -> {
                    val cart = result.data
                    isLoading.value = false
                    cartManager.requireCart(cart)
                    eventChannel.emit(SavingSuccess)
                  }
                  is Failure -> {
                    isLoading.value = false
                    eventChannel.emit(SavingFailed(error = result.error))
                  }
                }
              }
            }
          }
        } else {
          // Shows the empty-selection error; picking a slot clears it again.
          fragment.viewModel.showEmptyTimeslotError.value = true
        }
      },
      onTimeslotsLoadingFailedRetry = {
        with(fragment.viewModel) {
          viewModelScope.launch {
            // This repeats the initial fetch from the view model's init block; the screen loads again
            // instead of keeping the last error.
            error.value = null
            // On failure the error is set again, so the combined state returns to an error; dates
            // from an earlier fetch stay as they were.
            when (val result = timeslotsRepo.fetchTimeslots()) {
              is Success -> {
                distributionDates.value = result.data.distributionDates
                notification.value = result.data.notification
              }
              is Failure -> error.value = result.error
            }
          }
        }
      },
      onBack = { fragment.activity?.onBackPressedDispatcher?.onBackPressed() },
      onTimeslotIdSelected = { timeslotId ->
        fragment.viewModel.selectedTimeslotId.value = timeslotId
        fragment.viewModel.showEmptyTimeslotError.value = false
      }
    )
  }
}
