/*
 * Draws a balance ring: a filled disc, a full ring in progressColor and, unless hidden is set or
 * maxValue is not positive, two arcs. Their sweeps are value and secondValue as shares of
 * maxValue, each multiplied by the current value of animation. The second arc begins where the
 * first ends at full sweep, and showCaps adds a 2-degree separator after each arc.
 */
package digitalwallet2

import android.content.Context
import at.billa.international.czech.R
import app.ui.animation.AnimatedFloat
import app.ui.colors.ColorUtils
import app.ui.composables.ComposableLambdas
import app.ui.drawing.CanvasScope
import app.ui.drawing.StrokeStyle
import app.ui.geometry.SizeValues
import app.ui.offset.Offsets
import kotlin.jvm.internal.Lambda

class ProgressRingCanvasLambda(
    val backgroundColor: Long,
    val progressColor: Long,
    val hidden: Boolean,
    val maxValue: Double,
    val value: Double,
    val animation: AnimatedFloat,
    val context: Context,
    val showCaps: Boolean,
    val secondValue: Double
) : Lambda<Unit>(1), Function1<CanvasScope, Unit> {
    override fun invoke(drawScope: CanvasScope) {
        // On a 200 by 300 canvas the radius is 90, the center is (100, 150), the arc box corner is
        // (10, 60) with a side of 180, and the stroke is 30 wide.
        val radius = (SizeValues.minDimension(drawScope.canvasSize()) / 2) * 0.9f
        val width = SizeValues.width(drawScope.canvasSize())
        val height = SizeValues.height(drawScope.canvasSize())
        val centerX = (width / 2)
        val centerY = (height / 2)
        val left = centerX - radius
        val top = centerY - radius
        val strokeWidth = radius / 3

        // The disc radius is 1.2 times the ring radius, which is 108 in that example.
        CanvasScope.drawCircle(
            drawScope,
            backgroundColor,
            radius * 1.2f,
            Offsets.offset(centerX, centerY),
            0.0f,
            null,
            120
        )
        CanvasScope.drawCircle(
            drawScope,
            progressColor,
            radius,
            Offsets.offset(centerX, centerY),
            0.0f,
            StrokeStyle(strokeWidth, 0.0f, 1, 0, null, 26),
            104
        )

        if (!hidden) {
            // A maxValue of zero or below skips every arc, which also keeps the divisions below
            // from dividing by zero.
            if (maxValue > 0) {
                // With value 25 and maxValue 100 the full sweep is 90 degrees, shown as 45 degrees
                // halfway through the animation. A value above maxValue gives a sweep of more than
                // 360 degrees.
                val drawAngle = (value / maxValue * 360).toFloat()
                val animatedProgress = animation.currentValue() as Number
                CanvasScope.drawArc(
                    drawScope,
                    androidx.compose.ui.graphics.a_2.c(context.getColor(R.color.tertiary)),
                    272f,
                    drawAngle * animatedProgress.toFloat(),
                    Offsets.offset(left, top),
                    ComposableLambdas.size(radius * 2, radius * 2),
                    0.0f,
                    StrokeStyle(strokeWidth, 0.0f, 0, 0, null, 26),
                    832
                )
                // Short separator mark at the end of the first segment.
                if (showCaps) {
                    // Covers 270 plus the full sweep up to 272 plus the full sweep, so it ends
                    // where the first arc ends at full sweep. The mark ignores the animation, so
                    // it already sits at its final place while the arc grows.
                    CanvasScope.drawArc(
                        drawScope,
                        ColorUtils.separatorColor,
                        270f + drawAngle,
                        2.0f,
                        Offsets.offset(left, top),
                        ComposableLambdas.size(radius * 2, radius * 2),
                        0.0f,
                        StrokeStyle(strokeWidth, 0.0f, 0, 0, null, 26),
                        832
                    )
                }
                val secondDrawAngle = (secondValue / maxValue * 360).toFloat()
                // This uses the full first sweep, not the animated one: with secondValue 50 the
                // second arc runs 180 degrees starting from 362.
                val secondAngleStartOffset = drawAngle + 272f
                CanvasScope.drawArc(
                    drawScope,
                    androidx.compose.ui.graphics.a_2.c(context.getColor(R.color.primary)),
                    secondAngleStartOffset,
                    secondDrawAngle * animatedProgress.toFloat(),
                    Offsets.offset(left, top),
                    ComposableLambdas.size(radius * 2, radius * 2),
                    0.0f,
                    StrokeStyle(strokeWidth, 0.0f, 0, 0, null, 26),
                    832
                )
                if (showCaps) {
                    // Starts at the full end of the second arc, 542 degrees in the example, and
                    // also ignores the animation.
                    CanvasScope.drawArc(
                        drawScope,
                        ColorUtils.separatorColor,
                        secondAngleStartOffset + secondDrawAngle,
                        2.0f,
                        Offsets.offset(left, top),
                        ComposableLambdas.size(radius * 2, radius * 2),
                        0.0f,
                        StrokeStyle(strokeWidth, 0.0f, 0, 0, null, 26),
                        832
                    )
                }
            }
        }
    }
}
