package checkout2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.model.PriceSummaryItem
import app.theme.AppTheme
import at.billa.international.czech.R
import errors.NetworkError
import kotlinx.coroutines.launch
import payment.ReviewOrderBase
import payment.ReviewOrderComponent
import payment.ReviewOrderStepState

/**
 * The review order screen: the checkout's sections (service, address, time slot, unavailable products,
 * billing address, payment), the prices and the order button, drawn from the view model's review state.
 */
@Composable
fun ReviewOrderScreen(viewModel: CheckoutViewModel) {
    AppTheme {
        val state = viewModel.checkoutState.collectAsState(ReviewOrderLoading).value
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(stringResource(R.string.Checkout_Review_Title), style = MaterialTheme.typography.h6)
            when (state) {
                is ReviewOrderSuccess -> ReviewOrderContent(state) {
                    viewModel.isProcessing.value = true
                    viewModel.viewModelScope.launch { CheckoutStateLambda(viewModel)() }
                }
                is ErrorState -> Text(
                    stringResource(if (state.error is NetworkError) R.string.error_short_offline else R.string.error_short_unknown),
                    Modifier.testTag("reviewOrderError"),
                )
                else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

@Composable
private fun ReviewOrderContent(state: ReviewOrderSuccess, onSubmit: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        listOfNotNull<ReviewOrderBase>(
            state.distributionTypeComponent,
            state.deliveryAddressComponent,
            state.dateTimeSlotComponent,
            state.cyneTixComponent,
            state.billingAddressComponent,
            state.paymentMethodComponent,
            state.digitalWalletComponent,
        ).forEach { section ->
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("reviewSection_${section.type}")) {
                Text(section.title, color = if (section.stepstate == ReviewOrderStepState.ERROR) MaterialTheme.colors.error else MaterialTheme.colors.onSurface)
                section.subtitle?.let { Text(it) }
                (section as? ReviewOrderComponent)?.errorMsg?.let { Text(it, color = MaterialTheme.colors.error) }
            }
        }
        state.paymentMethodNote?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("reviewPriceSummary")) {
            state.priceSummaryComponent.priceSummary.forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    (row as List<*>).forEach { item ->
                        val summary = item as PriceSummaryItem
                        Text(summary.label)
                        Text(summary.value)
                    }
                }
            }
        }
        state.privacyNotice?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
        Button(
            onClick = onSubmit,
            enabled = state.submitOrderComponent.isSubmitButtonEnabled && !state.submitOrderComponent.isSyncing,
            modifier = Modifier.fillMaxWidth().testTag("reviewSubmitOrder"),
        ) {
            Text(stringResource(R.string.Checkout_Review_SubmitOrder))
        }
    }
}
