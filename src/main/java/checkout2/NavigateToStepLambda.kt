/*
 * Navigates from the review order screen to one of three destinations chosen by stepId. Each
 * destination gets a bundle of localized title, action button and subtext strings. Step 0 opens
 * addressSelectionFragment. Step 1 opens nav_graph_velralix with a callback that emits a
 * CheckoutEvent. Any other step opens cyneTixFragment with a callback that triggers back
 * navigation. The NavController is looked up from the ComposeView, so the view must already sit
 * inside a navigation host when invoke runs.
 */
package checkout2

import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import at.billa.international.czech.R
import checkout.ActionsHolder
import checkout.CheckoutEvent
import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment
import kotlinx.coroutines.launch
import navigation.NavKey as NavigationLambda
import navigation.navigateTo

/**
 * Implements the no-argument function type, so an instance can be passed wherever a () -> Unit
 * callback is expected.
 */
class NavigateToStepLambda(
    private val stepId: Int,
    private val composeView: ComposeView,
    private val fragment: ReviewOrderFragment
) : () -> Unit {

    override fun invoke() {
        // Any stepId other than 0 or 1, including negative values, falls through to the else
        // branch.
        when (stepId) {
            0 -> {
                composeView.findNavController().navigateTo(
                    R.id.addressSelectionFragment,
                    bundleOf(
                        kotlin.Pair("title_key", fragment.getString(R.string.Checkout_FlowTitle)),
                        kotlin.Pair("action_button_key", fragment.getString(R.string.Checkout_Delivery_Confirmation_Button_Title)),
                        kotlin.Pair("subtext_key", fragment.getString(R.string.Checkout_Delivery_InfoText))
                    )
                )
            }

            1 -> {
                // The callback travels in the bundle under nav_key. It launches in the fragment's
                // lifecycleScope, so the emission is dropped if that lifecycle is destroyed before
                // it runs.
                val navKey = NavigationLambda {
                    fragment.lifecycleScope.launch {
                        ActionsHolder.events.emit(CheckoutEvent(null))
                    }
                }

                composeView.findNavController().navigateTo(
                    R.id.nav_graph_velralix,
                    bundleOf(
                        kotlin.Pair("nav_key", navKey),
                        kotlin.Pair("title_key", fragment.getString(R.string.Checkout_FlowTitle)),
                        kotlin.Pair("action_button_key", fragment.getString(R.string.Checkout_Service_ButtonText)),
                        kotlin.Pair("subtext_key", fragment.getString(R.string.Checkout_StoreSelection_InfoText))
                    )
                )
            }

            else -> {
                val backNavKey = NavigationLambda {
                    // The safe calls turn this into a no-op when the fragment is no longer
                    // attached to an activity.
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }

                composeView.findNavController().navigateTo(
                    R.id.cyneTixFragment,
                    bundleOf(
                        kotlin.Pair("nav_key", backNavKey),
                        kotlin.Pair("title_key", fragment.getString(R.string.Checkout_FlowTitle)),
                        kotlin.Pair("subtext_key", fragment.getString(R.string.Checkout_CyneTix_InfoText)),
                        kotlin.Pair("action_button_key", fragment.getString(R.string.Checkout_CyneTix_ButtonText))
                    )
                )
            }
        }
    }
}
