/*
 * Adds fixed padding to a measured width and height, passes each sum through v1.u_2 together with
 * the stored constraints, and hands both results and the placement block to the receiver's v.J.
 * Every value of kind runs the same steps, so kind does not change the result.
 */
package app.ui.lambdas2

import app.ui.lambda.n0_2
import app.ui.lambda.o0

class MeasureLambda(
    private val receiver: n0_2,
    private val constraints: Long,
    private val horizontalPadding: Int,
    private val verticalPadding: Int,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(width: Any?, height: Any?, placement: Any?): Any {
        val ld = xm.g_2.u
        return when (kind) {
            0 -> {
                // For example, a width of 100 with horizontalPadding 16 gives u the value 116; u
                // handles the width and t the height, both against the same constraints, and a
                // receiver that is not an o0 throws ClassCastException.
                val s1 = v1.u_2.u((width as Number).toInt() + horizontalPadding, constraints)
                val s2 = v1.u_2.t((height as Number).toInt() + verticalPadding, constraints)
                (receiver as o0).v.J(
                    s1,
                    s2,
                    ld,
                    placement as Function1<Any?, Any?>
                )
            }
            1 -> {
                val s1 = v1.u_2.u((width as Number).toInt() + horizontalPadding, constraints)
                val s2 = v1.u_2.t((height as Number).toInt() + verticalPadding, constraints)
                (receiver as o0).v.J(
                    s1,
                    s2,
                    ld,
                    placement as Function1<Any?, Any?>
                )
            }
            else -> {
                val s1 = v1.u_2.u((width as Number).toInt() + horizontalPadding, constraints)
                val s2 = v1.u_2.t((height as Number).toInt() + verticalPadding, constraints)
                (receiver as o0).v.J(
                    s1,
                    s2,
                    ld,
                    placement as Function1<Any?, Any?>
                )
            }
        }
    }
}
