/*
 * Bound no-argument function reference: invoking it casts the bound receiver to
 * StoreFinderFragment and calls onRetry, so any other receiver type throws.
 */
package storefinder

import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverFunctionReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        (this.receiver as StoreFinderFragment).onRetry()
    }
}
