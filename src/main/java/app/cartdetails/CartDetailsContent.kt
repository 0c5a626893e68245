/*
 * Renders the cart details screen for a fragment. Variant 0 collects the CheckoutViewModel's
 * combined state and hands it to an error screen with retry and back callbacks. Any other variant
 * renders variant 0 inside AppTheme.
 */
package app.cartdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.flow.AddressData
import app.flow.LoadingState2
import app.theme.AppTheme
import app.util.AppHelpers
import checkout.CheckoutViewModel
import digital.riag.appsolution.checkout.presentation.cartdetails.CartDetailsFragment

/**
 * Composable content for CartDetailsFragment.
 */
class CartDetailsContent(
    val fragment: CartDetailsFragment,
    val variant: Int
) {
    @Composable
    fun Content(): Unit = when (variant) {
        0 -> {
            val viewModel = fragment.viewModel.value as CheckoutViewModel
            // Starts from LoadingState2 until combinedState emits, then recomposes on each new
            // value.
            val state = viewModel.combinedState.collectAsState(LoadingState2()).value
            AppHelpers.ErrorScreen(
                state = state as AddressData,
                onRetry = CartDetailsCallbacks(fragment, 0),
                onBack = CartDetailsCallbacks(fragment, 1)
            )
        }

        else -> {
            // Wraps the screen content in the app theme with its default mode
            AppTheme {
                CartDetailsContent(fragment, 0).Content()
            }
        }
    }
}
