/*
 * Picks what the checkout review area shows from one ReviewOrderUiState fixed at construction: the
 * review screen on success, a loading indicator while loading, an error screen with a retry action
 * on error, and nothing for any other state. Invoking the instance with padding values draws that
 * content inside a padded Box. The stored callbacks go straight to the child screens, except the
 * distribution handlers, which are wrapped first to branch on the cart's distribution type.
 */
package checkout2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import errors.NetworkError
import shoppinglist.ErrorScreen
import shoppinglist.LoadingIndicator
import shoppinglist.ReviewOrderScreen
import util.genericErrorState
import util.networkErrorState

/** Renders the correct checkout screen based on the current state. */
class CheckoutContentLambda(
    private val state: ReviewOrderUiState,
    private val onEditBilling: () -> Unit,
    private val onEditShipping: () -> Unit,
    private val onShippingSelected: (Any?) -> Unit,
    private val onPlaceOrder: () -> Unit,
    private val onNavigateBack: () -> Unit,
    private val onOpenTerms: () -> Unit,
    private val onOpenPrivacy: () -> Unit,
    private val onRetry: () -> Unit,
    private val onPaymentMethodSelectionRequested: () -> Unit,
    private val onRetryWithBrowser: () -> Unit
) {

    /**
     * Because state is a private constructor val, each branch below can smart-cast it; showing a
     * different state needs a new instance.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.padding(padding)) {
            when (state) {
                is ReviewOrderSuccess -> {
                    // Null when the cart has no distribution address or the address has no type;
                    // both handlers below branch on this null check.
                    val distributionType = state.cart.distributionAddress?.distributionType
                    // Keyed on the type and both callbacks, so the same lambda instance survives
                    // recomposition; with a type set the edit click calls onEditBilling, with null
                    // it calls onEditShipping.
                    val onDistributionEditClick = remember(distributionType, onEditBilling, onEditShipping) {
                        { if (distributionType != null) onEditBilling() else onEditShipping() }
                    }
                    // The success state is a key because the lambda passes it to
                    // onShippingSelected; with no type, the selection calls onEditShipping
                    // instead.
                    val onDistributionSelected = remember(distributionType, state, onShippingSelected, onEditShipping) {
                        { if (distributionType != null) onShippingSelected(state) else onEditShipping() }
                    }
                    // The arguments are positional, so their order must match the
                    // ReviewOrderScreen parameter list exactly.
                    ReviewOrderScreen(
                        state.selectedPaymentMethod,
                        state.customer.name,
                        state.priceSummaryComponent,
                        distributionType,
                        state.distributionTypeComponent,
                        state.dateTimeSlotComponent,
                        state.cyneTixComponent,
                        state.billingAddressComponent,
                        state.paymentMethodComponent,
                        state.digitalWalletComponent,
                        state.paymentMethodNote,
                        state.showLoadingIndicator,
                        onDistributionEditClick,
                        onDistributionSelected,
                        onPlaceOrder,
                        onNavigateBack,
                        onOpenTerms,
                        onOpenPrivacy,
                        onRetry,
                        onPaymentMethodSelectionRequested,
                        state.termsComponent
                    )
                }

                is ReviewOrderLoading -> {
                    LoadingIndicator(true)
                }

                is ErrorState -> {
                    // Network errors get their own error content
                    if (state.error is NetworkError) {
                        // Both error branches retry through onRetryWithBrowser; only the content
                        // built by networkErrorState or genericErrorState differs, while onRetry
                        // is used only by the review screen.
                        val onRetryClick = remember(onRetryWithBrowser) { { onRetryWithBrowser() } }
                        ErrorScreen(networkErrorState(onRetryClick))
                    } else {
                        val onRetryClick = remember(onRetryWithBrowser) { { onRetryWithBrowser() } }
                        ErrorScreen(genericErrorState(onRetryClick))
                    }
                }

                else -> {
                    // Initial state, nothing to show
                }
            }
        }
    }
}
