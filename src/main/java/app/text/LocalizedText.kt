package app.text

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * A text for the screen: either given as is (TextData) or a string resource with its format
 * arguments (FormattedText), resolved when it is shown.
 */
sealed interface LocalizedText {
    fun resolve(context: Context): String

    @Composable
    fun resolve(): String = resolve(LocalContext.current)
}

data class TextData(val text: String) : LocalizedText {
    override fun resolve(context: Context) = text
}

class FormattedText(@StringRes val resId: Int, vararg val args: Any) : LocalizedText {
    override fun resolve(context: Context): String = context.getString(resId, *args)

    override fun equals(other: Any?) = other is FormattedText && resId == other.resId && args.contentEquals(other.args)

    override fun hashCode() = 31 * resId + args.contentHashCode()
}

fun String.toTextData() = TextData(this)
