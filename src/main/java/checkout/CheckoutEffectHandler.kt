/*
 * Turns checkout events into navigation. emit hands each collected value to handleEffect, which
 * picks a step and, for that step, builds an argument Bundle and navigates the NavController
 * horizontally. Several steps first pop back to the review order screen, so the new screen sits on
 * top of it. Two steps pass a serializable callback under "nav_key" that re-emits a step-less
 * CheckoutEvent, which returns through this same handler.
 */
package checkout

import androidx.navigation.NavController
import androidx.core.os.bundleOf
import app.flow.Success
import app.model.AddressType
import app.model.DistributionType
import at.billa.international.czech.R
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import kotlinx.coroutines.flow.FlowCollector
import navigation.navigateTo
import navigation.NavKey
import steps.CheckoutStep
import transition.Orientation
import utils.putEnum

/** Handle effects of checkout. */
class CheckoutEffectHandler(
    private val activity: CheckoutActivity,
    private val viewModel: NavController
) : FlowCollector<CheckoutEventBase> {
    /**
     * Flow.collect calls this for each value, so the next event is not handled until this call
     * returns.
     */
    override suspend fun emit(value: CheckoutEventBase) {
        handleEffect(value)
    }

    /**
     * Values that are not a CheckoutEvent are ignored. The event's own step wins, and a null step
     * is replaced by checkoutViewModel.resolveStep(). If both are null, or the step is not listed
     * below, nothing happens.
     */
    suspend fun handleEffect(effect: CheckoutEventBase) {
        (effect as? CheckoutEvent)?.let { effect ->
            val currentStep = effect.step ?: activity.checkoutViewModel.resolveStep() ?: return
            when (currentStep) {
                CheckoutStep.ADD_ADDRESS -> {
                    // Opens the address form for a delivery address, with the checkout title
                    // shown, the checkout flow flag off and the billing address marked as the
                    // delivery address.
                    val args = bundleOf(
                        "KEY_SHOW_CHECKOUT_TITLE" to true,
                        "KEY_CHECKOUT_FLOW" to false,
                        "KEY_BILLING_ADDRESS_IS_DELIVERY_ADDRESS" to true
                    )
                    args.putEnum("KEY_ADDRESS_TYPE", AddressType.DELIVERY_ADDRESS_IN_CART)
                    viewModel.navigateTo(currentStep.destinationId, args, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.ADD_BILLING_ADDRESS -> {
                    with(activity) {
                        // Both values read combinedState as it is right now. When it is not a
                        // Success, the address is null and the flag is false.
                        val previousAddress =
                            ((checkoutViewModel.combinedState.value as? Success<*>)?.data as CheckoutUiState?)
                                ?.customer?.addresses?.firstOrNull()
                        // A missing link makes the chain null, and null == CLICK_AND_COLLECT is
                        // false, so only a cart known to be click-and-collect sets this to true.
                        val isVelraLixSelected =
                            ((checkoutViewModel.combinedState.value as? Success<*>)?.data as CheckoutUiState?)
                                ?.cart?.distributionAddress?.distributionType == DistributionType.CLICK_AND_COLLECT
                        val args = bundleOf(
                            "KEY_SHOW_CHECKOUT_TITLE" to false,
                            "KEY_PREVIOUS_ADDRESS" to previousAddress,
                            "KEY_CLICK_AND_COLLECT_SELECTED" to isVelraLixSelected,
                            "KEY_CHECKOUT_FLOW" to true
                        )
                        args.putEnum("KEY_ADDRESS_TYPE", AddressType.BILLING_ADDRESS)

                        // Inside with(activity), the label makes sure this handler's NavController
                        // is used. The target is the fixed addAddressFragment, not the step's
                        // destinationId.
                        this@CheckoutEffectHandler.viewModel.navigateTo(
                            R.id.addAddressFragment,
                            args,
                            orientation = Orientation.HORIZONTAL
                        )
                    }
                }

                CheckoutStep.SELECT_ADDRESS -> {
                    // Uses the same three text keys as the time-slot and store steps, but has no
                    // nav_key callback and no pop first.
                    val args = bundleOf(
                        "title_key" to activity.getString(R.string.Checkout_FlowTitle),
                        "action_button_key" to
                            activity.getString(R.string.Checkout_Delivery_Confirmation_Button_Title),
                        "subtext_key" to activity.getString(R.string.Checkout_Delivery_InfoText)
                    )
                    viewModel.navigateTo(currentStep.destinationId, args, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.SELECT_TIMESLOT -> {
                    // This runs before the navigation below, as it does for SELECT_DISTRIBUTION_TYPE.
                    viewModel.popBackStack(R.id.reviewOrderFragment, false)

                    // When invoked, this serializable callback tries to emit CheckoutEvent(null).
                    // CheckoutCollectLambda feeds that back here, where resolveStep() decides the
                    // next step.
                    val navKey = NavKey(RetryEventSenderLambda())
                    // Picks the subtext below: the click-and-collect text when true, the general
                    // time-slot text otherwise.
                    val isVelraLixSelected =
                        ((activity.checkoutViewModel.combinedState.value as? Success<*>)?.data as CheckoutUiState?)
                            ?.cart?.distributionAddress?.distributionType == DistributionType.CLICK_AND_COLLECT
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
                    viewModel.navigateTo(currentStep.destinationId, args, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.SELECT_DISTRIBUTION_TYPE -> {
                    // With inclusive set to false, popBackStack removes the screens above
                    // reviewOrderFragment but keeps it. If that screen is not on the back stack,
                    // nothing is popped.
                    viewModel.popBackStack(R.id.reviewOrderFragment, false)
                    viewModel.navigateTo(currentStep.destinationId, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.SELECT_PAYMENT_METHOD -> {
                    // Over the overview, where choosing a method returns (as after the time-slot step).
                    viewModel.popBackStack(R.id.reviewOrderFragment, false)
                    viewModel.navigateTo(currentStep.destinationId, orientation = Orientation.HORIZONTAL)
                }

                CheckoutStep.SELECT_CLICK_AND_COLLECT_STORE -> {
                    // CheckoutEventSenderLambda also emits CheckoutEvent(null), so when it is
                    // invoked the next step again comes from resolveStep().
                    val navKey = NavKey(CheckoutEventSenderLambda())
                    val args = bundleOf(
                        "nav_key" to navKey,
                        "title_key" to activity.getString(R.string.Checkout_FlowTitle),
                        "action_button_key" to
                            activity.getString(R.string.Checkout_Delivery_Confirmation_Button_Title),
                        "subtext_key" to activity.getString(R.string.Service_VelraLix_Subtext)
                    )
                    viewModel.navigateTo(currentStep.destinationId, args, orientation = Orientation.HORIZONTAL)
                }

                // This step does not navigate. It only makes the same call used before the
                // SELECT_TIMESLOT, SELECT_DISTRIBUTION_TYPE and SELECT_PAYMENT_METHOD navigations.
                CheckoutStep.OVERVIEW -> {
                    // Leaves the review order screen on top by removing whatever was pushed above
                    // it.
                    viewModel.popBackStack(R.id.reviewOrderFragment, false)
                }

                else -> {}
            }
        }
    }
}
