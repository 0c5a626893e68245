/*
 * Supplies a Float offset equal to b() plus 500 times c(). Any kind other than 0 adds 100 when a()
 * is true. For example, b()=20 and c()=2 give 1020, or 1120.
 */
package app.ui.lambda

import app.ui.lambda.y0_2
import kotlin.jvm.internal.Lambda

class OffsetLambda(
    val viewModel: y0_2,
    val kind: Int,
) : Lambda<Float>(0), Function0<Float> {
    override fun invoke(): Float = computeOffset()

    private fun computeOffset(): Float =
        when (kind) {
            0 -> (viewModel.b() + viewModel.c() * 500).toFloat()
            else ->
                if (viewModel.a()) {
                    (viewModel.b() + viewModel.c() * 500).toFloat() + 100
                } else {
                    (viewModel.b() + viewModel.c() * 500).toFloat()
                }
        }
}
