package checkout

import java.io.Serializable

/** Emits a checkout event without a step. */
class RetryEventSenderLambda : () -> Unit, Serializable {
    /**
     * A null step makes CheckoutEffectHandler resolve the step from the view model again.
     */
    override fun invoke() {
        ActionsHolder.events.tryEmit(CheckoutEvent(null))
    }
}
