/*
 * Connects the distribution type selection screen to its view model and navigation. A
 * fragment-result listener pops back to the checkout overview when the bundle asks to skip address
 * selection. A composable builder passes the collected uiState and the click lambdas to the
 * screen.
 */
package app.checkout.distribution

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import steps.CheckoutStep
import app.checkout.ui.DistributionTypeSelectionScreen
import app.checkout.viewmodel.CheckoutEvents
import app.flow.LoadingState
import app.theme.AppTheme
import digital.riag.appsolution.checkout.presentation.distributiontypeselection.DistributionTypeSelectionFragment
import kotlinx.coroutines.launch

/** Result listener of the address selection: jumps back to the overview when the selection is to be skipped. */
class DistributionSelectionHandler(private val fragment: DistributionTypeSelectionFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("KEY_SKIP_ADDRESS_SELECTION")) {
            // Passing false keeps the overview destination itself on the back stack. A missing key
            // reads as false, so nothing happens.
            fragment.findNavController().popBackStack(CheckoutStep.OVERVIEW.destinationId, false)
            // The event is sent in the view model's scope, not the fragment's.
            fragment.viewModel.viewModelScope.launch { CheckoutEvents.skipAddressSelection() }
        }
    }
}

/** Screen content, wrapped in the app theme. */
fun DistributionTypeSelectionFragment.distributionTypeSelectionContent(): @Composable () -> Unit = {
    AppTheme {
        // LoadingState is shown until the first uiState emission. Selecting a type only writes
        // fulfillmentType; confirming is a separate action.
        DistributionTypeSelectionScreen(
            viewModel.uiState.collectAsState(LoadingState.INSTANCE).value,
            confirmSelectionAction(),
            reloadAction(),
            closeAction(),
            { findNavController().navigateUp() },
            { viewModel.fulfillmentType.value = it },
        )
    }
}
