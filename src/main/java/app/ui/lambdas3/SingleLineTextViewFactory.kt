/*
 * Builds a single-line TextView for a Context with a font resource, colour and size, and shortens
 * overflow with an ellipsis in the middle.
 */
package app.ui.lambdas3

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.res.ResourcesCompat

class SingleLineTextViewFactory(
    val fontFamily: Int,
    val textColor: Color,
    val fontSize: TextUnit
) : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            typeface = ResourcesCompat.getFont(context, fontFamily)
            this.ellipsize = TextUtils.TruncateAt.MIDDLE
            maxLines = 1
            setTextColor(textColor.toArgb())
            // textSize reads fontSize.value as sp, so only the number of the TextUnit is used,
            // whatever its unit.
            textSize = fontSize.value
        }
    }
}
