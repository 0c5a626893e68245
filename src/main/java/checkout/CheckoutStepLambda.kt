/*
 * Builds the suspend block that reads the latest checkout state once, chooses the step that
 * follows the distribution type picked on its screen, and emits that step as a CheckoutEvent on
 * ActionsHolder.events.
 */
package checkout

import app.address.containsItem
import app.flow.Success
import app.flow.ext.latestState
import app.model.DistributionType
import kotlinx.coroutines.CoroutineScope
import steps.CheckoutStep

/** 현재 체크아웃 상태에 맞는 주문 진행 단계 이벤트를 보내는 람다 */
internal fun CheckoutStepLambda(viewModel: CheckoutViewModel): suspend CoroutineScope.() -> Unit = {
    val step = ((viewModel.combinedState.latestState() as? Success<*>)?.data as CheckoutUiState?)
        ?.let {
            // The store step is also the result when the picked type is not DELIVERY, and when no
            // successful state is available.
            if (it.temporarySelectedDistributionType == DistributionType.DELIVERY) {
                // SELECT_ADDRESS when the cart holds a half address, an address missing from the
                // customer's list, or the customer has any address; otherwise ADD_ADDRESS.
                when {
                    (it.cart?.clientHelpers?.deliveryAddressIsHalfAddress == true)
                        || (it.cart?.distributionAddress?.let { a ->
                        !a.containsItem(it.customer.addresses)
                    } == true)
                        || !it.customer?.addresses.isNullOrEmpty() ->
                        CheckoutStep.SELECT_ADDRESS

                    else -> CheckoutStep.ADD_ADDRESS
                }
            } else CheckoutStep.SELECT_CLICK_AND_COLLECT_STORE
        } ?: CheckoutStep.SELECT_CLICK_AND_COLLECT_STORE
    ActionsHolder.events.emit(CheckoutEvent(step))
}
