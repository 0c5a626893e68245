/*
 * Draws a blurred drop shadow shaped as a rounded rectangle over the whole draw area. The class is
 * a function object taking a DrawScope, so it can be passed wherever such a drawing lambda is
 * expected. The blur radius, the offsets and the corner radius are turned into pixels with the
 * scope's density on every draw.
 */
package shadow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

class ShadowDrawLambda(
    private val shadowColor: Color,
    private val shadowAlpha: Float,
    private val blurRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val cornerRadius: Dp
) : (DrawScope) -> Unit {

    /**
     * A fresh Paint is built on each call, so this method keeps no state between draws.
     */
    override operator fun invoke(drawScope: DrawScope) {
        val solidColor = shadowColor.copy(alpha = shadowAlpha).toArgb()
        // The rectangle is filled with a fully transparent color, so only the shadow layer shows
        // and the shape itself stays invisible.
        val transparentColor = shadowColor.copy(alpha = 0f).toArgb()

        drawScope.drawIntoCanvas { canvas ->
            val paint = Paint().apply {
                this.asFrameworkPaint().color = transparentColor

                // The shadow is set on the framework paint, because its color carries shadowAlpha
                // and it is moved by the offsets.
                this.asFrameworkPaint().setShadowLayer(
                    /* radius = */
                    with(drawScope) { blurRadius.toPx() },
                    /* dx = */
                    with(drawScope) { offsetX.toPx() },
                    /* dy = */
                    with(drawScope) { offsetY.toPx() },
                    /* color = */
                    solidColor
                )
            }
            // The rectangle spans the full scope size from the origin; the offsets only shift the
            // shadow that is drawn around it.
            canvas.drawRoundRect(
                left = 0f,
                top = 0f,
                right = drawScope.size.width,
                bottom = drawScope.size.height,
                radiusX = with(drawScope) { cornerRadius.toPx() },
                radiusY = with(drawScope) { cornerRadius.toPx() },
                paint = paint
            )
        }
    }

}
