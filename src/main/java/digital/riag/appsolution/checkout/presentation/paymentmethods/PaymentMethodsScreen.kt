/*
 * Renders the payment step from the view model's ui state flow: a spinner at first, an error text
 * with a retry on failure, and on success the method list. The success data carries an error flag,
 * an optional digital-wallet switch, the methods and an add-card flag. This composable holds no
 * selection of its own; every choice goes out through the callbacks, and the marks it shows come
 * from the next state the view model emits.
 */
package digital.riag.appsolution.checkout.presentation.paymentmethods

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flow.ErrorState
import app.flow.LoadingState
import app.flow.SuccessState
import app.payment.PaymentViewModel
import app.theme.AppTheme
import at.billa.international.czech.R
import errors.NetworkError
import payment.PaymentMethod
import payment.PaymentMethodsUI

/**
 * The payment methods for the cart's distribution type, the chosen one marked; picking one hands it to
 * [onPaymentItemClicked]; a method that could not be added is told; after a failed load a retry. The
 * digital wallet, where the customer has one, is switched on or off ([onDigitalWallet]); a card is added
 * where the section offers it ([onAddCard]).
 */
@Composable
fun PaymentMethodsScreen(
    viewModel: PaymentViewModel,
    onPaymentItemClicked: (PaymentMethod) -> Unit,
    onDigitalWallet: (Boolean) -> Unit = {},
    onAddCard: () -> Unit = {},
) {
    // The whole screen uses the app's theme.
    AppTheme {
        // Starts from LoadingState, so the spinner shows until the flow emits.
        val state = viewModel.uiState.collectAsState(LoadingState.INSTANCE).value
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(stringResource(R.string.Checkout_Payment_Title), style = MaterialTheme.typography.h6)
            // Any state that is neither success nor error, loading included, falls to the spinner.
            when (state) {
                is SuccessState -> {
                    // The success data of this flow must be PaymentMethodsUI, or the cast throws.
                    val payment = state.data as PaymentMethodsUI
                    // The error text sits above the list and shows together with it.
                    if (payment.showPaymentMethodError) {
                        Text(stringResource(R.string.Checkout_Payment_Error_Message), Modifier.testTag("paymentMethodError"), color = MaterialTheme.colors.error)
                    }
                    // Only the list scrolls; the title and the error text stay above it.
                    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                        // The wallet row exists only when the section has a digitalWallet.
                        payment.paymentMethodSection.digitalWallet?.let { wallet ->
                            Row(
                                Modifier.fillMaxWidth().testTag("digitalWallet").padding(vertical = 4.dp)
                                    .toggleable(wallet.isSelected, enabled = wallet.isEnabled && !state.isUpdating, onValueChange = onDigitalWallet),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                // Weight 1 pushes the switch to the row's end.
                                Column(Modifier.weight(1f)) {
                                    Text(wallet.text)
                                    wallet.subtitle?.let { Text(it) }
                                }
                                // A null onCheckedChange leaves the tap to the toggleable row.
                                Switch(checked = wallet.isSelected, onCheckedChange = null)
                            }
                        }
                        // Methods appear in the section's order, each as a selectable row.
                        payment.paymentMethodSection.methods.forEach { method ->
                            Row(
                                Modifier.fillMaxWidth().testTag("paymentMethod").padding(vertical = 4.dp)
                                    .selectable(selected = method.isSelected, enabled = method.isEnabled, onClick = { onPaymentItemClicked(method) }),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                // The radio only shows isSelected; a null onClick leaves the tap
                                // to the row.
                                RadioButton(selected = method.isSelected, onClick = null)
                                Column(Modifier.weight(1f)) {
                                    Text(method.title)
                                    // The subtitle line is left out when it is null.
                                    method.subtitle?.let { Text(it) }
                                }
                            }
                        }
                        // The add-card button shows only when the section sets showAddCreditCard.
                        if (payment.paymentMethodSection.showAddCreditCard) {
                            OutlinedButton(onClick = onAddCard, modifier = Modifier.fillMaxWidth().testTag("paymentMethodAddCard")) {
                                Text(stringResource(R.string.Checkout_Payment_CreditCard_Add))
                            }
                        }
                    }
                }
                is ErrorState -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // A NetworkError shows the offline text, and any other error the generic one.
                    Text(
                        stringResource(if (state.error is NetworkError) R.string.error_short_offline else R.string.error_short_unknown),
                        Modifier.testTag("paymentMethodsError"),
                    )
                    // Retry asks the view model to reload; new states arrive through the same
                    // flow.
                    Button(onClick = { viewModel.refresh() }, modifier = Modifier.testTag("paymentMethodsRetry")) {
                        Text(stringResource(R.string.error_retry))
                    }
                }
                else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}
