/*
 * Draws the review order step from the view model's checkoutState: a spinner until there is a
 * result, an offline or generic error for ErrorState, or the full content for ReviewOrderSuccess.
 * The content lists the review sections that are present, each tappable to edit through onEdit.
 * Below them come the payment note, the cart summary with its details link, the price rows, the
 * privacy notice and the submit button. Submitting sets isProcessing and runs CheckoutStateLambda
 * in the view model's scope. Editing goes through editStep, which either navigates directly or
 * emits a CheckoutEvent for the checkout's event handler.
 */
package checkout2

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import checkout.ActionsHolder
import checkout.CheckoutEvent
import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment
import steps.CheckoutStep
import app.model.DistributionType
import app.model.PriceSummaryItem
import app.theme.AppTheme
import at.billa.international.czech.R
import errors.NetworkError
import kotlinx.coroutines.launch
import payment.ReviewOrderBase
import payment.ReviewOrderComponent
import payment.ReviewOrderComponentType
import payment.ReviewOrderStepState

/**
 * The review order screen: the checkout's sections (service, address, time slot, unavailable products,
 * billing address, payment), the prices and the order button, drawn from the view model's review state.
 */
@Composable
fun ReviewOrderScreen(viewModel: CheckoutViewModel, onEdit: (ReviewOrderComponentType, DistributionType?) -> Unit, onCartDetails: () -> Unit) {
    AppTheme {
        // ReviewOrderLoading is the initial value, so the spinner shows before the first emission;
        // any state that is neither success nor error also shows the spinner.
        val state = viewModel.checkoutState.collectAsState(ReviewOrderLoading).value
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(stringResource(R.string.Checkout_Review_Title), style = MaterialTheme.typography.h6)
            when (state) {
                is ReviewOrderSuccess -> ReviewOrderContent(state, onEdit, onCartDetails) {
                    // isProcessing is set synchronously in the click handler, before the coroutine
                    // is launched.
                    viewModel.isProcessing.value = true
                    // Launching in viewModelScope keeps the submission running even if the screen
                    // leaves composition.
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
private fun ReviewOrderContent(state: ReviewOrderSuccess, onEdit: (ReviewOrderComponentType, DistributionType?) -> Unit, onCartDetails: () -> Unit, onSubmit: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        // listOfNotNull drops absent sections and keeps this fixed order, so a section the state
        // lacks takes no space.
        listOfNotNull<ReviewOrderBase>(
            state.distributionTypeComponent,
            state.deliveryAddressComponent,
            state.dateTimeSlotComponent,
            state.cyneTixComponent,
            state.billingAddressComponent,
            state.paymentMethodComponent,
            state.digitalWalletComponent,
        ).forEach { section ->
            val distributionType = state.cart.distributionAddress?.distributionType
            // A tap anywhere on a section passes its type and the cart's distribution type, which
            // is null when the cart has no distribution address, to onEdit.
            Column(
                Modifier.fillMaxWidth().clickable { onEdit(section.type, distributionType) }
                    .padding(vertical = 8.dp).testTag("reviewSection_${section.type}"),
            ) {
                // A section in the ERROR step state gets its title in the error colour.
                Text(section.title, color = if (section.stepstate == ReviewOrderStepState.ERROR) MaterialTheme.colors.error else MaterialTheme.colors.onSurface)
                section.subtitle?.let { Text(it) }
                (section as? ReviewOrderComponent)?.errorMsg?.let { Text(it, color = MaterialTheme.colors.error) }
            }
        }
        state.paymentMethodNote?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
        // The cart summary's title, with its link to the cart details.
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(R.string.Checkout_Review_CartSummaryTitle), style = MaterialTheme.typography.subtitle1)
            // The cart details link is disabled while the price summary is syncing.
            Text(
                stringResource(R.string.Checkout_Review_CartDetailsTitle),
                Modifier.clickable(enabled = !state.priceSummaryComponent.isSyncing, onClick = onCartDetails).testTag("reviewCartDetails"),
                color = MaterialTheme.colors.primary,
            )
        }
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("reviewPriceSummary")) {
            // Each entry of priceSummary is a row holding PriceSummaryItems, and each item's label
            // and value are placed in that row spread apart by SpaceBetween.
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
        // Enabled only while the submit component allows it and is not syncing, so a price update
        // in progress blocks ordering.
        Button(
            onClick = onSubmit,
            enabled = state.submitOrderComponent.isSubmitButtonEnabled && !state.submitOrderComponent.isSyncing,
            modifier = Modifier.fillMaxWidth().testTag("reviewSubmitOrder"),
        ) {
            Text(stringResource(R.string.Checkout_Review_SubmitOrder))
        }
    }
}

/**
 * Opens the step of a review section to change it: the address or store (NavigateToStepLambda), the
 * unavailable products, or the step the router shows for the section.
 */
fun ReviewOrderFragment.editStep(view: ComposeView, type: ReviewOrderComponentType, distributionType: DistributionType?) {
    // The address and unavailable-products cases run NavigateToStepLambda and return from inside
    // the when, so no event is emitted for them. Click and collect passes 1; delivery, any other
    // distribution type and null pass 0; unavailable products passes 2.
    val step = when (type) {
        ReviewOrderComponentType.DISTRIBUTION_ADDRESS ->
            return NavigateToStepLambda(if (distributionType == DistributionType.CLICK_AND_COLLECT) 1 else 0, view, this)()
        ReviewOrderComponentType.UNAVAILABLE_PRODUCTS -> return NavigateToStepLambda(2, view, this)()
        ReviewOrderComponentType.TIMESLOT -> CheckoutStep.SELECT_TIMESLOT
        ReviewOrderComponentType.BILLING_ADDRESS -> CheckoutStep.ADD_BILLING_ADDRESS
        ReviewOrderComponentType.PAYMENT_METHOD -> CheckoutStep.SELECT_PAYMENT_METHOD
        else -> CheckoutStep.SELECT_DISTRIBUTION_TYPE
    }
    // Every other section type, including the distribution type, falls back to
    // SELECT_DISTRIBUTION_TYPE. The event goes to ActionsHolder's shared flow from the fragment's
    // lifecycleScope, so it is not sent if the fragment is destroyed before the coroutine runs.
    lifecycleScope.launch { ActionsHolder.events.emit(CheckoutEvent(step)) }
}
