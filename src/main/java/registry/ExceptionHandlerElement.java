/*
 * A coroutine context element registered under d0_2.u. Its W method hands each throwable, together
 * with its coroutine context, to the PaymentLoader given at construction.
 */
package registry;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import vo.d0_2;
import vo.e0_2;

public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements e0_2 {
    public final PaymentLoader handler;

    public ExceptionHandlerElement(PaymentLoader paymentloader) {
        super(d0_2.u);
        this.handler = paymentloader;
    }

    @Override  // vo.e0_2
    public final void W(CoroutineContext coroutinecontext, Throwable throwable) {
        // Uncaught exceptions go to the held handler.
        this.handler.invoke(coroutinecontext, throwable);
    }
}
