/*
 * Routes each event from ActionsHolder.events to one CheckoutEffectHandler built with the given
 * activity and NavController. invoke suspends while that collection runs, so it must be called
 * from a coroutine.
 */
package checkout

import androidx.navigation.NavController
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import kotlinx.coroutines.CoroutineScope

/** Collect checkout effects. */
class CheckoutCollectLambda(
    private val activity: CheckoutActivity,
    private val viewModel: NavController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        ActionsHolder.events.collect(CheckoutEffectHandler(activity, viewModel))
    }
}
