/*
 * Builds a classic Android TextView for a given Context, styled with a stored Compose color, a
 * font resource and a text size.
 */
package app.ui.lambdas3

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.fonts.FontLoader

class StyledTextViewFactory(
    private val color: Color,
    private val fontResId: Int,
    private val textSize: Float
) : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            // toArgb converts the Compose Color into the packed int that TextView expects.
            setTextColor(color.toArgb())
            typeface = FontLoader.load(context, fontResId)
            // Using SP units makes the text size follow the user's font scale setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }
}
