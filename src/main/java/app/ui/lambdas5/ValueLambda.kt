/*
 * Wraps a zero-argument action as a one-argument function that ignores its argument; caseId picks
 * whether the result is Unit or an IntOffset.
 */
package app.ui.lambdas5

import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

class ValueLambda(
    @JvmField val caseId: Int,
    @JvmField val action: Function0<*>,
) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // Cases 0 and 1 only run the action. Otherwise the action's Number is rounded to the x
        // offset with y 0, so 2.4 gives IntOffset(2, 0).
        return when (caseId) {
            0, 1 -> {
                action.invoke()
                Unit
            }

            else -> IntOffset((action.invoke() as Number).toFloat().roundToInt(), 0)
        }
    }
}
