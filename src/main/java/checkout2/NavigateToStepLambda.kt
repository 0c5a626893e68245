package checkout2

import androidx.compose.ui.platform.ComposeView
import app.activity.ActivityKt
import app.navigation.NavigationLambda
import app.navigation.navController
import app.navigation.navigateTo
import app.ui.DrawableIcons
import app.ui.UiUtils
import at.billa.international.czech.R
import checkout.ActionsHolder
import checkout.CheckoutEvent
import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment
import kotlinx.coroutines.CoroutineStart

/**
 * stepId 0 opens address selection, 1 the click-and-collect graph, and any other value the
 * unavailable-products screen.
 */
class NavigateToStepLambda(
    private val stepId: Int,
    private val composeView: ComposeView,
    private val fragment: ReviewOrderFragment
) : () -> Unit {

    override fun invoke() {
        when (stepId) {
            0 -> {
                // getString needs the fragment attached, so this must run while the fragment is on
                // screen. Step 0 passes no nav_key, only the title, button and subtext strings.
                composeView.navController().navigateTo(
                    R.id.addressSelectionFragment,
                    DrawableIcons.bundleOf(
                        kotlin.Pair("title_key", fragment.getString(R.string.Checkout_FlowTitle)),
                        kotlin.Pair("action_button_key", fragment.getString(R.string.Checkout_Delivery_Confirmation_Button_Title)),
                        kotlin.Pair("subtext_key", fragment.getString(R.string.Checkout_Delivery_InfoText))
                    )
                )
            }

            1 -> {
                // events.send can suspend, so the callback launches a coroutine in the scope from
                // lifecycleScopeOf(fragment). It sends a CheckoutEvent with a null argument.
                val navKey = NavigationLambda {
                    val coroutine = ActivityKt.lifecycleScopeOf(fragment)
                    UiUtils.launchWithDispatcher(coroutine, null, CoroutineStart.DEFAULT) {
                        ActionsHolder.events.send(CheckoutEvent(null))
                    }
                }

                composeView.navController().navigateTo(
                    R.id.nav_graph_velralix,
                    DrawableIcons.bundleOf(
                        kotlin.Pair("nav_key", navKey),
                        kotlin.Pair("title_key", fragment.getString(R.string.Checkout_FlowTitle)),
                        kotlin.Pair("action_button_key", fragment.getString(R.string.Checkout_Service_ButtonText)),
                        kotlin.Pair("subtext_key", fragment.getString(R.string.Checkout_StoreSelection_InfoText))
                    )
                )
            }

            else -> {
                // This nav_key only navigates back. If the fragment is detached, activity is null
                // and the call does nothing.
                val backNavKey = NavigationLambda {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }

                composeView.navController().navigateTo(
                    R.id.cyneTixFragment,
                    DrawableIcons.bundleOf(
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
