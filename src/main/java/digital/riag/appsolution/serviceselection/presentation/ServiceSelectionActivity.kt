package digital.riag.appsolution.serviceselection.presentation

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.checkout.ui.DistributionTypeSelectionScreen
import app.flow.LoadingState
import app.flow.Success
import app.flow.ext.latestState
import app.flow.BaseActivity
import app.model.DistributionType
import app.theme.AppTheme
import at.billa.international.czech.R
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import checkout.CheckoutUiState
import checkout.CheckoutViewModel
import kotlinx.coroutines.launch

/**
 * The service selection that the service banner opens (EXTRA_OPENED_FROM_BANNER): the checkout's choice
 * between delivery and click and collect, from the loaded e-commerce config. The chosen service goes to the
 * app-wide ServiceSelectionManager with the address it is for (the cart's address of that service, else for
 * delivery the customer's default saved address); the cart follows it (MainActivity). Then the screen closes.
 */
class ServiceSelectionActivity : BaseActivity() {

    private val viewModel: CheckoutViewModel by viewModels {
        (CheckoutComponentHolder.getComponent(applicationContext) as CheckoutComponent).viewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ViewGroup>(R.id.fragment_container).addView(ComposeView(this).apply {
            setContent {
                AppTheme {
                    DistributionTypeSelectionScreen(
                        viewModel.uiState.collectAsState(LoadingState.INSTANCE).value,
                        { lifecycleScope.launch { confirm() } },
                        viewModel::reload,
                        ::finish,
                        ::finish,
                    ) { viewModel.fulfillmentType.value = it }
                }
            }
        })
    }

    private suspend fun confirm() {
        val state = (viewModel.combinedState.latestState() as? Success<*>)?.data as CheckoutUiState? ?: return
        val type = state.temporarySelectedDistributionType ?: return
        val address = state.cart.distributionAddress?.takeIf { it.distributionType == type }
        val addressId = address?.appointableId ?: address?.storeId
            ?: state.customer.addresses.takeIf { type == DistributionType.DELIVERY }
                ?.let { saved -> (saved.firstOrNull { it.isDefault == true } ?: saved.firstOrNull())?.id?.toString() }
        serviceSelectionManager.addressId.value = addressId
        serviceSelectionManager.service.value = type.name
        serviceSelectionManager.serviceType.emit(type.name)
        finish()
    }
}
