package checkout

import steps.CheckoutStep

/** An event of the checkout flow. */
open class CheckoutEventBase

/** Go to [step]; with none, to the step the checkout state calls for next. */
open class CheckoutEvent(val step: CheckoutStep?) : CheckoutEventBase() {
    /** Reload the checkout's content, then go on as [CheckoutEvent]. */
    class RefreshContent(step: CheckoutStep?) : CheckoutEvent(step)
}
