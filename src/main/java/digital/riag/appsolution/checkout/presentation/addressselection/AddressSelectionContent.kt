/*
 * Shows the checkout's address step from the view model's checkout state flow: a spinner until
 * data arrives, an error text on failure, and the address list on success. Taps write the chosen
 * address and the billing choice into view-model state fields. Edit and add go out as events on
 * the view model's event channel. Confirm launches CartStateCollector in the view model's scope,
 * and the button is disabled while the state is updating.
 */
package digital.riag.appsolution.checkout.presentation.addressselection

import addressselection.AddressPickerEvent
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
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.flow.ErrorState
import app.flow.LoadingState
import app.flow.SuccessState
import app.model.Address
import app.model.AddressType
import app.styles.AddressState
import app.styles.CartStateCollector
import app.theme.AppTheme
import at.billa.international.czech.R
import errors.NetworkError
import kotlinx.coroutines.launch

/**
 * The checkout's address step: the customer's saved addresses to deliver to, whether the delivery
 * address bills too, adding or editing an address, and the button that saves the choice in the cart and goes on.
 */
@Composable
fun AddressSelectionContent(fragment: AddressSelectionFragment, title: String?, subtext: String?) {
    // Everything below reads and writes through this view model; the fragment is used only to open
    // links.
    val viewModel = fragment.addressViewModel
    AppTheme {
        // The flow starts from LoadingState, so the spinner shows until the first value arrives.
        val state = viewModel.checkoutStateFlow.collectAsState(LoadingState.INSTANCE).value
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(title.orEmpty(), style = MaterialTheme.typography.h6)
            Text(subtext.orEmpty(), Modifier.padding(vertical = 8.dp))
            // Success draws the list, an error draws a message, and any other state (loading
            // included) draws a spinner.
            when (state) {
                is SuccessState -> {
                    // The success data of this flow must be an AddressState, or the cast throws.
                    val addresses = state.data as AddressState
                    // Weight 1 gives the scrolling list all the height left over, which keeps the
                    // confirm button below it in view.
                    Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                        addresses.customer.addresses.forEach { address ->
                            val selected = address.id == addresses.temporarySelectedAddressId
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Row(
                                    Modifier.weight(1f).testTag("address")
                                        .selectable(selected = selected, onClick = { viewModel.selectedAddressIdState.value = address.id }),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    // A null onClick leaves taps to the selectable row around it.
                                    RadioButton(selected = selected, onClick = null)
                                    Text(address.lines(), Modifier.weight(1f))
                                }
                                // The event carries the address and whether the delivery address
                                // also bills, with a null read as true.
                                TextButton(
                                    onClick = { viewModel.viewModelScope.launch { viewModel.eventChannel.emit(AddressPickerEvent.OpenEditAddressScreen(AddressType.DELIVERY_ADDRESS, address, addresses.temporaryDeliveryAddressIsBillingAddress ?: true)) } },
                                    modifier = Modifier.testTag("addressEdit"),
                                ) { Text(stringResource(R.string.edit)) }
                            }
                        }
                        // Addresses in the old format are fixed on the website.
                        val legacy = addresses.customer.fixLegacyAddressesInWebviewFeature
                        // The link is read only when the customer has the legacy-address feature.
                        val legacyLink = legacy?.fixLegacyAddressLink
                        // The fix link shows only when a link exists and at least one delivery or
                        // billing address is legacy; a non-null link implies legacy is non-null
                        // here.
                        if (legacyLink != null && (legacy.hasLegacyDeliveryAddress || legacy.hasLegacyBillingAddress)) {
                            TextButton(onClick = { fragment.openLink(legacyLink) }, modifier = Modifier.testTag("fixLegacyAddress")) {
                                // A missing text gives a button with an empty label.
                                Text(legacy.fixLegacyAddressText.orEmpty())
                            }
                        }
                        // Emits the add event on the event channel inside the view model's scope.
                        OutlinedButton(
                            onClick = { viewModel.viewModelScope.launch { viewModel.eventChannel.emit(AddressPickerEvent.OpenAddAddressScreen) } },
                            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("addressAdd"),
                        ) { Text(stringResource(R.string.Checkout_Address_Add)) }
                        // A null value counts as true, so the box starts checked.
                        val same = addresses.temporaryDeliveryAddressIsBillingAddress ?: true
                        // A toggle writes the new checked value into deliveryAddressIdState.
                        Row(
                            Modifier.fillMaxWidth().testTag("billingSameAsDelivery")
                                .toggleable(value = same, onValueChange = { viewModel.deliveryAddressIdState.value = it }),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A null onCheckedChange leaves taps to the toggleable row.
                            Checkbox(checked = same, onCheckedChange = null)
                            Text(stringResource(R.string.Checkout_Delivery_BillingSameAsDelivery_Title))
                        }
                    }
                    // Disabled while the state is updating, so taps during a cart update start no
                    // second CartStateCollector.
                    Button(
                        onClick = { viewModel.viewModelScope.launch(block = CartStateCollector(viewModel)) },
                        enabled = !state.isUpdating,
                        modifier = Modifier.fillMaxWidth().testTag("addressConfirm"),
                    ) { Text(stringResource(R.string.Checkout_Delivery_Confirmation_Button_Title)) }
                }
                is ErrorState -> Text(
                    stringResource(if (state.error is NetworkError) R.string.error_short_offline else R.string.error_short_unknown),
                    Modifier.testTag("addressError"),
                )
                else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

/** The address as its lines show it: name, street with number, postal code with city. */
private fun Address.lines() = listOf(
    listOfNotNull(firstName, lastName).joinToString(" "),
    listOfNotNull(streetName, streetNumber).joinToString(" "),
    listOfNotNull(postalCode, city).joinToString(" "),
).filter { it.isNotBlank() }.joinToString("\n")
