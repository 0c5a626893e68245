package app.checkout.distribution

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import digital.riag.appsolution.checkout.presentation.distributiontypeselection.DistributionTypeSelectionFragment
import kotlinx.coroutines.launch

/** Confirms the chosen distribution type. */
fun DistributionTypeSelectionFragment.confirmSelectionAction(): () -> Unit = {
    val model = viewModel
    model.viewModelScope.launch { model.confirmSelection() }
}

fun DistributionTypeSelectionFragment.reloadAction(): () -> Unit = {
    viewModel.reload()
}

/** Discards the temporary selection and leaves the screen. */
fun DistributionTypeSelectionFragment.closeAction(): () -> Unit = {
    viewModel.fulfillmentType.value = null
    requireActivity().onBackPressedDispatcher.onBackPressed()
}

/** Supplies the injected factory to the view model delegate. */
fun DistributionTypeSelectionFragment.DistributionClickAction() : Function0<ViewModelProvider.Factory> {
    return {
        // The factory is read each time the lambda runs, so it must be set before the delegate
        // first calls it.
        viewModelFactory
    }
}
