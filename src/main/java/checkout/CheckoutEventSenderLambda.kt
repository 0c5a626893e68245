package checkout

import java.io.Serializable

/** Checkout event sender lambda class. */
class CheckoutEventSenderLambda : () -> Unit, Serializable {
    /**
     * A null step makes CheckoutEffectHandler ask the view model which step comes next.
     */
    override fun invoke() {
        ActionsHolder.events.tryEmit(CheckoutEvent(null))
    }
}
