/*
 * Draws one dashed horizontal line along the top edge of the DrawScope it is invoked with, so an
 * instance can be passed wherever a (DrawScope) -> Unit is accepted.
 */
package voucher.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

class DashedLineDrawScope(
    private val intervalOn: Float,
    private val intervalOff: Float,
    private val strokeWidth: Float,
    private val color: ULong
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawScope.run {
            val borderPathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(intervalOn, intervalOff),
                phase = 0f
            )
            // The stroke is centred on y = 0, so half of its width lies above the draw area.
            drawLine(
                color = Color(color),
                start = Offset.Zero,
                end = Offset(x = size.width, y = 0f),
                strokeWidth = strokeWidth,
                pathEffect = borderPathEffect
            )
        }
    }
}
