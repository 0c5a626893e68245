/*
 * Draws the time-slot step of the payment sheet from a PaymentSheetContent. Success data is cast
 * to TimeslotsState and listed by day, an error shows an offline or generic message with retry, an
 * empty state shows a none-free text, and any other state a spinner. A slot tap only reports the
 * id through onTimeslotIdSelected. The marked slot is read back from the state, so the caller must
 * feed the picked id in as temporarySelectedTimeslotId for the mark to move.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flow.ErrorState
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.text.TextData
import app.timeslots.DistributionDate
import app.timeslots.viewmodel.TimeslotsState
import at.billa.international.czech.R
import errors.NetworkError
import java.time.format.DateTimeFormatter

/**
 * The time-slot picker: the free slots by day, one of them chosen (the one picked here, else the cart's),
 * and the button that saves it; while loading a progress indicator, after a failed load the error with a
 * retry. [onTimeslotSelected] gets whether a slot is chosen.
 */
@Composable
fun TimeslotsScreen(
    state: PaymentSheetContent,
    title: TextData,
    button: TextData,
    description: TextData,
    onTimeslotSelected: (Boolean) -> Unit,
    onTimeslotsLoadingFailedRetry: () -> Unit,
    onBack: () -> Unit,
    onTimeslotIdSelected: (String) -> Unit,
) {
    // The back button, the title and the description show in every state.
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack, modifier = Modifier.testTag("timeslotsBack")) { Text("<") }
            Text(title.text, style = MaterialTheme.typography.h6)
        }
        Text(description.text, Modifier.padding(vertical = 8.dp))
        when (state) {
            is SuccessState -> {
                // This cast assumes success data is a TimeslotsState; any other type throws
                // ClassCastException.
                val timeslots = state.data as TimeslotsState
                // A slot picked here wins over the cart's. For example, cart "A" with temporary
                // "B" marks "B"; with temporary null it marks "A"; with both null nothing is
                // marked.
                val selectedId = timeslots.temporarySelectedTimeslotId ?: timeslots.cartTimeslotId
                // weight(1f) gives the scrolling list the leftover height, so the save button
                // stays below it.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    timeslots.notification?.let { Text(it.text.text, Modifier.testTag("timeslotsNotification")) }
                    if (timeslots.showEmptyTimeslotError) {
                        Text(stringResource(R.string.Timeslots_NoSlotChosen), Modifier.testTag("timeslotsEmptySelection"),
                            color = MaterialTheme.colors.error)
                    }
                    // Each day is cast to DistributionDate to reach its date and slots.
                    timeslots.distributionDates.forEach { day ->
                        day as DistributionDate
                        // The pattern gives the full weekday name, then the day and month without
                        // zero padding, in the default locale.
                        Text(day.date.format(DateTimeFormatter.ofPattern("EEEE d.M.")), Modifier.padding(top = 12.dp),
                            style = MaterialTheme.typography.subtitle1)
                        // The whole row is selectable. The radio button's onClick is null, so
                        // every tap goes through the row.
                        day.timeSlots.forEach { slot ->
                            Row(
                                Modifier.fillMaxWidth().testTag("timeslot")
                                    .selectable(selected = slot.id == selectedId, onClick = { onTimeslotIdSelected(slot.id) }),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                RadioButton(selected = slot.id == selectedId, onClick = null)
                                Text(slot.time, Modifier.weight(1f))
                                Text(slot.baseFee)
                            }
                        }
                    }
                }
                // Saving reports only whether some slot is marked, not which one. The button is
                // disabled while an update runs, so taps cannot repeat.
                Button(
                    onClick = { onTimeslotSelected(selectedId != null) },
                    enabled = !state.isUpdating,
                    modifier = Modifier.fillMaxWidth().testTag("timeslotsSave"),
                ) {
                    // While updating, a spinner takes the place of the button label.
                    if (state.isUpdating) CircularProgressIndicator(Modifier.padding(2.dp)) else Text(button.text)
                }
            }
            is ErrorState -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Only a NetworkError gets the offline text; every other error gets the generic
                // one.
                val message = if (state.error is NetworkError) R.string.error_short_offline else R.string.error_short_unknown
                Text(stringResource(message), Modifier.testTag("timeslotsError"))
                Button(onClick = onTimeslotsLoadingFailedRetry, modifier = Modifier.testTag("timeslotsRetry")) {
                    Text(stringResource(R.string.error_retry))
                }
            }
            is app.flow.EmptyState -> Text(stringResource(R.string.Timeslots_NoneFree), Modifier.testTag("timeslotsEmpty"))
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
