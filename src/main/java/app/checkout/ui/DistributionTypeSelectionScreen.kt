/*
 * Draws a fixed header and then one of three bodies, picked by the type of state: on success the
 * type choice and a confirm button, on error a message and a retry button, and otherwise a centred
 * spinner. Every user action leaves through the callbacks, and the screen keeps no state of its
 * own. A tapped type therefore shows as picked only after the caller's state returns it as
 * temporarySelectedDistributionType.
 */
package app.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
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
import app.checkout.distribution.SelectionPredicate
import app.flow.ErrorState
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.model.DistributionType
import at.billa.international.czech.R
import checkout.CheckoutUiState
import errors.NetworkError

/**
 * The choice between delivery and click and collect: the types the shop offers (both while its
 * configuration names none), the one picked, and the button that goes on once one is picked; after a
 * failed load the error with a retry.
 */
@Composable
fun DistributionTypeSelectionScreen(
    state: PaymentSheetContent,
    onConfirm: () -> Unit,
    onReload: () -> Unit,
    onClose: () -> Unit,
    onBack: () -> Unit,
    onSelect: (DistributionType) -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack, modifier = Modifier.testTag("distributionTypeBack")) { Text("<") }
            // weight(1f) gives the title all the width the two buttons leave, which pushes the
            // close button to the row's end.
            Text(stringResource(R.string.Checkout_FlowTitle), Modifier.weight(1f), style = MaterialTheme.typography.h6)
            TextButton(onClick = onClose, modifier = Modifier.testTag("distributionTypeClose")) { Text("X") }
        }
        Text(stringResource(R.string.Checkout_DistributionType_Title), Modifier.padding(vertical = 8.dp))
        when (state) {
            is SuccessState -> {
                // The success data must be a CheckoutUiState; data of any other type throws
                // ClassCastException during composition.
                val checkout = state.data as CheckoutUiState
                (checkout.distributionTypes ?: DistributionType.entries).forEach { type ->
                    val selected = type == checkout.temporarySelectedDistributionType
                    Row(
                        Modifier.fillMaxWidth().testTag("distributionType").selectable(selected = selected, onClick = { onSelect(type) }),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // With onClick null the radio button only displays the state; the row's
                        // selectable handles the tap, so the whole row is the one click target.
                        RadioButton(selected = selected, onClick = null)
                        // Every type other than DELIVERY gets the Service_VelraLix label.
                        Text(stringResource(if (type == DistributionType.DELIVERY) R.string.Service_Delivery else R.string.Service_VelraLix))
                    }
                }
                // Both conditions must hold: SelectionPredicate must accept the state and no
                // update may be running. If a type is picked but isUpdating is true, the button
                // stays disabled, so no second confirm goes out while one is pending.
                Button(
                    onClick = onConfirm,
                    enabled = SelectionPredicate()(state) && !state.isUpdating,
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag("distributionTypeConfirm"),
                ) {
                    Text(stringResource(R.string.Checkout_Delivery_Confirmation_Button_Title))
                }
            }
            is ErrorState -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Only a NetworkError gets the offline text; any other error shows the generic
                // one.
                val message = if (state.error is NetworkError) R.string.error_short_offline else R.string.error_short_unknown
                Text(stringResource(message), Modifier.testTag("distributionTypeError"))
                // Retry only calls onReload; the screen changes only when the caller sends a new
                // state.
                Button(onClick = onReload, modifier = Modifier.testTag("distributionTypeRetry")) {
                    Text(stringResource(R.string.error_retry))
                }
            }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
