package app.ui.modifier

import app.ui.modifier.h_2
import app.ui.modifier.p_2

/**
 * Combines two [p_2] instances as one. Folding visits [outer] before [inner],
 * and [c] holds only when it holds for both.
 */
class CombinedModifier(val outer: p_2, val inner: p_2) : p_2 {
    /**
     * && short-circuits, so inner is not consulted once outer returns false.
     */
    override fun c(function: Function1<*, *>): Boolean =
        outer.c(function) && inner.c(function)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && outer == other.outer && inner == other.inner

    /**
     * The order-sensitive hash matches equals: swapping outer and inner changes both.
     */
    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

    /**
     * The accumulator passes through outer first, and its result seeds inner.
     */
    override fun i(o: Any?, function: Function2<*, *, *>): Any? =
        inner.i(outer.i(o, function), function)

    override fun toString(): String = rm.d_2.l(StringBuilder("["), i("", h_2.u) as String, ']')
}
