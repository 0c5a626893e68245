package app.payment

import androidx.compose.ui.platform.ComposeView
import app.common.ComposeUtils
import at.billa.international.czech.R
import nc.l1_2
import v1.u_2

/**
 * destination 0 to 4 map to fixed screens. Any other value opens the gift-card screen with source
 * "profile".
 */
class NavigationLambda(
    val composeView: ComposeView,
    val destination: Int
) : Function0<Unit> {

    override fun invoke() {
        when (destination) {
            0 -> ComposeUtils.navigate(l1_2.x(composeView), R.id.addPaymentMethodFragment, null, null, null, 14)
            // The gift-card screen gets "screen_source" set to "checkout" here, so it can tell
            // this entry from the profile one.
            1 -> ComposeUtils.navigate(
                l1_2.x(composeView), R.id.addGiftCardFragment,
                u_2.l(
                    Pair("screen_source", "checkout")
                ),
                null, null, 12
            )
            2 -> ComposeUtils.navigate(l1_2.x(composeView), R.id.cartDetailsFragment, null, null, null, 14)
            3 -> ComposeUtils.navigate(l1_2.x(composeView), R.id.paymentMethodsFragment, null, null, null, 14)
            4 -> ComposeUtils.navigate(l1_2.x(composeView), R.id.distributionTypeSelectionFragment, null, null, null, 14)
            else -> ComposeUtils.navigate(
                l1_2.x(composeView), R.id.addGiftCardFragment,
                u_2.l(
                    Pair("screen_source", "profile")
                ),
                null, null, 12
            )
        }
    }
}
