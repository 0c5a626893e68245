/*
 * Converts a Number argument to Int, so 2.9 gives 2; the shared INT_CONVERTER has arity 1.
 */
package app.ui.lambdas3

import kotlin.jvm.internal.Lambda

class IntValueLambda(arity: Int) : Lambda<Int>(arity), Function1<Any?, Int> {
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()

    companion object {
        val INT_CONVERTER: IntValueLambda = IntValueLambda(1)
    }
}
