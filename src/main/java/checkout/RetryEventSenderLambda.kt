package checkout

/** Emits a checkout event without a step. */
class RetryEventSenderLambda : suspend () -> Unit {
    /**
     * A null step makes CheckoutEffectHandler resolve the step from the view model again.
     */
    override suspend fun invoke() {
        ActionsHolder.events.emit(CheckoutEvent(null))
    }
}
