/*
 * a() invokes u and returns the a of the k1.c_2 it must produce, or throws ClassCastException.
 * Equality compares u with the other side's functionDelegate, and hashCode hashes u.
 */
package m0

import kotlin.jvm.internal.FunctionAdapter

// Exposes a function returning a position as an n_2.
class d0_2(@JvmField val u: Function0<*>) : n_2, FunctionAdapter {
    override fun a(): Long = (u.invoke() as k1.c_2).a

    override val functionDelegate: Function<*>
        get() = u

    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is n_2 && other is FunctionAdapter) {
            result = u == other.functionDelegate
        }
        return result
    }

    override fun hashCode(): Int = u.hashCode()
}
