/*
 * Builds a ticket outline: a rounded rectangle with a half-circle notch cut into its left and
 * right edges at one fixed height. Each call builds a rounded-rectangle path and a
 * notched-rectangle path, then returns their intersection as a generic outline, so the shape is
 * recomputed for every size.
 */
package voucher.ui

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class TicketShape(
    private val cornerRadius: Float,
    private val cutoutSize: CornerSize
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width
        val height = size.height
        // cutoutSize sets the rounding of the four corners and is resolved against this size,
        // while cornerRadius, read as dp, sets the notch radius.
        val corner = cutoutSize.toPx(size, density)
        val cornerPath = Path().apply {
            addRoundRect(
                RoundRect(
                    left = 0f,
                    top = 0f,
                    right = width,
                    bottom = height,
                    cornerRadius = CornerRadius(corner, corner)
                )
            )
        }
        // The notch centre sits a fixed 164 dp below the top and does not scale with height.
        val cutOff = with(density) { 164.dp.toPx() }
        val radius = with(density) { cornerRadius.dp.toPx() }
        // Outline with a semicircular notch cut into each side at the cutoff height
        val cutoffPath = Path().apply {
            reset()
            lineTo(0f, 0f)
            lineTo(width, 0f)
            lineTo(width, cutOff)
            // Sweeps -270° from the circle's top, through its left and bottom points, to (width +
            // r, cutOff), and the intersection below trims away every part beyond x = width.
            arcTo(
                rect = Rect(
                    left = width - radius,
                    top = cutOff - radius,
                    right = width + radius,
                    bottom = cutOff + radius
                ),
                startAngleDegrees = -90f,
                sweepAngleDegrees = -270f,
                forceMoveTo = false
            )
            lineTo(width, height)
            lineTo(0f, height)
            lineTo(0f, cutOff)
            // Starts at the circle's bottom and sweeps -180° through (r, cutOff) to its top, which
            // forms the inward left notch.
            arcTo(
                rect = Rect(
                    left = 0f - radius,
                    top = cutOff - radius,
                    right = 0f + radius,
                    bottom = cutOff + radius
                ),
                startAngleDegrees = -270f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )
            lineTo(0f, 0f)
        }
        val left = Path()
        // Intersect keeps only the area inside both paths: the rounded corners come from one and
        // the notches from the other. op returns false when the combine fails.
        if (!left.op(cornerPath, cutoffPath, PathOperation.Intersect)) {
            throw IllegalArgumentException("Path.combine() failed.  This may be due an invalid path; in particular, check for NaN values.")
        }
        return Outline.Generic(left)
    }
}
