/*
 * A one-argument function object that returns its argument unchanged, shared through one static
 * instance.
 */
package app.ui.components

import kotlin.jvm.internal.Lambda

class IdentityLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return p1
    }

    companion object {
        @JvmField
        val INSTANCE = IdentityLambda(1)
    }
}
