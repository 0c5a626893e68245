/*
 * Runs one navigation from a Compose view, chosen by the integer code it was built with, so that a
 * single class can serve as several click callbacks.
 */
package app.payment

import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import at.billa.international.czech.R

class NavigationLambda(
    val composeView: ComposeView,
    val destination: Int
) : Function0<Unit> {

    override fun invoke() {
        when (destination) {
            0 -> composeView.findNavController().navigate(R.id.addPaymentMethodFragment)
            // Code 1 marks the gift card screen as opened from checkout, and any code outside 0 to
            // 4 falls through to else and marks it as opened from profile.
            1 -> composeView.findNavController().navigate(
                R.id.addGiftCardFragment,
                bundleOf(
                    Pair("screen_source", "checkout")
                )
            )
            2 -> composeView.findNavController().navigate(R.id.cartDetailsFragment)
            3 -> composeView.findNavController().navigate(R.id.paymentMethodsFragment)
            4 -> composeView.findNavController().navigate(R.id.distributionTypeSelectionFragment)
            else -> composeView.findNavController().navigate(
                R.id.addGiftCardFragment,
                bundleOf(
                    Pair("screen_source", "profile")
                )
            )
        }
    }
}
