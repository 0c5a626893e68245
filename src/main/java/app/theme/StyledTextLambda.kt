/*
 * Holds every argument of one StyledText call so that the call can be kept as a value and run
 * later from composable code.
 */
package app.theme

import androidx.compose.runtime.Composable
import app.model.styledtext.StyledTextModel
import app.ui.StyledText
import app.ui.modifier.p_2
import t2.i_2

// Re-invokes StyledText with the captured arguments when its scope recomposes.
class StyledTextLambda(
    private val styledText: StyledTextModel,
    private val text: String,
    private val modifier: p_2,
    private val formatter: i_2,
    private val maxLines: Int,
    private val minLines: Int,
    private val color: Long,
    private val contentDescription: String,
    private val underline: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so their order here must match the parameter order of
        // StyledText.
        StyledText(
            styledText,
            text,
            modifier,
            formatter,
            maxLines,
            minLines,
            color,
            contentDescription,
            underline,
        )
    }
}
