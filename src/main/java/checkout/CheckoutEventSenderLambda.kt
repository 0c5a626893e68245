package checkout

/** Checkout event sender lambda class. */
class CheckoutEventSenderLambda : suspend () -> Unit {
    /**
     * A null step makes CheckoutEffectHandler ask the view model which step comes next.
     */
    override suspend fun invoke() {
        ActionsHolder.events.emit(CheckoutEvent(null))
    }
}
