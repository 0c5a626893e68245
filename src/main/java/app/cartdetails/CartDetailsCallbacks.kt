/*
 * A no-argument callback whose action depends on variant: 0 starts state observation on the
 * fragment's CheckoutViewModel, 1 dispatches a back press, and any other value returns the
 * fragment's viewModelFactory.
 */
package app.cartdetails

import checkout.CheckoutViewModel
import digital.riag.appsolution.checkout.presentation.cartdetails.CartDetailsFragment

class CartDetailsCallbacks(
    val fragment: CartDetailsFragment,
    val variant: Int
) : () -> Any {
    override fun invoke(): Any = when (variant) {
        0 -> {
            (fragment.viewModel.value as CheckoutViewModel).observeState()
            Unit
        }

        1 -> {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            Unit
        }

        else -> fragment.viewModelFactory
    }
}
