package checkout

import a5.u_2
import androidx.core.os.bundleOf
import app.flow.Success
import app.model.AddressType
import app.model.DistributionType
import at.billa.international.czech.R
import ca.d1
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import kotlinx.coroutines.flow.FlowCollector
import navigation.navigateTo
import navkey.NavKey
import payment.CheckoutStep
import transition.Orientation
import utils.putEnum
import xm.o1

/** Handle effects of checkout. */
class CheckoutEffectHandler(
    private val activity: CheckoutActivity,
    private val viewModel: u_2
) : FlowCollector<CheckoutEventBase> {
    /**
     * Each value collected from the events flow is handled in order, because collect waits for
     * this call to return.
     */
    override suspend fun emit(value: CheckoutEventBase) {
        handleEffect(value)
    }

    /**
     * Effects that are not a CheckoutEvent are ignored. A null step falls back to the view model's
     * resolved step, and if that is also null nothing happens.
     */
    suspend fun handleEffect(effect: CheckoutEventBase) {
        (effect as? CheckoutEvent)?.let { effect ->
            val currentStep = effect.step ?: activity.checkoutViewModel.resolveStep() ?: return
            when (currentStep) {
                CheckoutStep.ADDRESS_PICK -> {
                    val args = bundleOf(
                        "KEY_SHOW_CHECKOUT_TITLE" to true,
                        "KEY_CHECKOUT_FLOW" to false,
                        "KEY_BILLING_ADDRESS_IS_DELIVERY_ADDRESS" to true
                    )
                    // The address type is added after bundleOf, through putEnum, alongside the
                    // plain flag keys above.
                    args.putEnum("KEY_ADDRESS_TYPE", AddressType.DELIVERY_ADDRESS_IN_CART)
                    viewModel.navigateTo(currentStep.titleRes(), args, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.INVOICE_DATA -> {
                    with(activity) {
                        // Null when the combined state is not a Success, or when the customer or
                        // addresses are null.
                        val previousAddress =
                            ((checkoutViewModel.combinedState.d1() as? Success<*>)?.data as CheckoutUiState?)
                                ?.customer?.addresses?.o1()
                        // False when the combined state is not a Success or the cart has no
                        // distribution.
                        val isVelraLixSelected =
                            ((checkoutViewModel.combinedState.d1() as? Success<*>)?.data as CheckoutUiState?)
                                ?.cart?.distribution?.type == DistributionType.CLICK_AND_COLLECT
                        val args = bundleOf(
                            "KEY_SHOW_CHECKOUT_TITLE" to false,
                            "KEY_PREVIOUS_ADDRESS" to previousAddress,
                            "KEY_CLICK_AND_COLLECT_SELECTED" to isVelraLixSelected,
                            "KEY_CHECKOUT_FLOW" to true
                        )
                        args.putEnum("KEY_ADDRESS_TYPE", AddressType.BILLING_ADDRESS)

                        // Qualified because inside with(activity) a plain viewModel would refer to
                        // the activity's member of that name, if it has one, rather than this
                        // handler's.
                        this@CheckoutEffectHandler.viewModel.navigateTo(
                            R.id.addAddressFragment,
                            args,
                            orientation = Orientation.HORIZONTAL
                        )
                    }
                }

                CheckoutStep.DELIVERY_COMMENT -> {
                    val args = bundleOf(
                        "title_key" to activity.getString(R.string.Checkout_FlowTitle),
                        "action_button_key" to
                            activity.getString(R.string.Checkout_Delivery_Confirmation_Button_Title),
                        "subtext_key" to activity.getString(R.string.Checkout_Delivery_InfoText)
                    )
                    viewModel.navigateTo(currentStep.titleRes(), args, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.TIME_SLOT -> {
                    // This runs before the navigation below, as it does for PERSONAL_DATA.
                    viewModel.p(R.id.reviewOrderFragment, false)

                    // The key's lambda emits CheckoutEvent(null), so triggering it makes this
                    // handler resolve the step again from the view model.
                    val navKey = NavKey(RetryEventSenderLambda())
                    // Chooses the subtext below. It is false when the combined state is not a
                    // Success.
                    val isVelraLixSelected =
                        ((activity.checkoutViewModel.combinedState.d1() as? Success<*>)?.data as CheckoutUiState?)
                            ?.cart?.distribution?.type == DistributionType.CLICK_AND_COLLECT
                    val args = bundleOf(
                        "nav_key" to navKey,
                        "title_key" to activity.getString(R.string.Checkout_FlowTitle),
                        "action_button_key" to
                            activity.getString(R.string.Checkout_Delivery_Confirmation_Button_Title),
                        "subtext_key" to activity.getString(
                            if (isVelraLixSelected)
                                R.string.Checkout_TimeSlot_VelraLix_InfoText
                            else
                                R.string.Checkout_TimeSlot_InfoText
                        )
                    )
                    viewModel.navigateTo(currentStep.titleRes(), args, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.PERSONAL_DATA -> {
                    viewModel.p(R.id.reviewOrderFragment, false)
                    viewModel.navigateTo(currentStep.titleRes(), orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.PAYMENT_METHOD -> {
                    viewModel.navigateTo(currentStep.titleRes(), orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.CLICK_AND_COLLECT_INFO -> {
                    // Triggering this key emits a step-less event, so the next step comes from the
                    // view model.
                    val navKey = NavKey(CheckoutEventSenderLambda())
                    val args = bundleOf(
                        "nav_key" to navKey,
                        "title_key" to activity.getString(R.string.Checkout_FlowTitle),
                        "action_button_key" to
                            activity.getString(R.string.Checkout_Delivery_Confirmation_Button_Title),
                        "subtext_key" to activity.getString(R.string.Service_VelraLix_Subtext)
                    )
                    viewModel.navigateTo(currentStep.titleRes(), args, orientation = Orientation.HORIZONTAL)
                }

                // This step does not navigate. It only makes the same call used before the
                // TIME_SLOT and PERSONAL_DATA navigations.
                CheckoutStep.ORDER_SUMMARY -> {
                    viewModel.p(R.id.reviewOrderFragment, false)
                }

                else -> {}
            }
        }
    }
}
