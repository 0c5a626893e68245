/*
 * Routes one-argument callbacks into a shared MutableState by index. invoke casts the argument to
 * the type that the index expects and either stores it directly or hands it to a helper. Some
 * helpers branch on the index again. drawIfEnabled and applySemanticsKey read the state instead of
 * writing it. A wrong argument type throws ClassCastException at the cast.
 */
package app.devsettings.state

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import app.backhandler.SemanticsKeys
import app.ui.compose.ShowkaseScreen
import app.ui.grid.GridSizeInfo
import devsettings.DeveloperSettingsState

/**
 * Callbacks that write their argument, or a value derived from it, into [state].
 *
 * @property state MutableState to update
 * @property index Callback index
 */
class StateSetterLambda(
    val state: MutableState<Any?>,
    val index: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // Index 17 and any unlisted index fall to the else branch and are treated as text. For
        // index 15, a width of 1080 pixels at density 2.75 gives 392.7, which is truncated to 392.
        when (index) {
            0 -> state.value = p1 as List<*>
            1 -> state.value = p1 as ShowkaseScreen
            2 -> setDisplayConfig(p1 as Configuration)
            3 -> setText(p1 as String)
            4 -> applySemanticsKey(p1 as SemanticsPropertyReceiver)
            5 -> setLayoutResult(p1 as TextLayoutResult)
            6 -> setFlag(p1 as Boolean)
            7 -> setFlag(p1 as Boolean)
            8 -> setText(p1 as String)
            9 -> setText(p1 as String)
            10 -> setText(p1 as String)
            11 -> setText(p1 as String)
            12 -> setFlag(p1 as Boolean)
            13 -> setFocusedFlag(p1 as FocusState)
            14 -> drawIfEnabled(p1 as ContentDrawScope)
            // Width in dp: pixel width divided by the system display density
            15 -> state.value = ((p1 as LayoutCoordinates).size.width / Resources.getSystem().displayMetrics.density).toInt()
            16 -> setText(p1 as String)
            18 -> setFlag(p1 as Boolean)
            19 -> updateFromState(p1 as DeveloperSettingsState)
            20 -> setText(p1 as String)
            21 -> setText(p1 as String)
            22 -> setText(p1 as String)
            else -> setText(p1 as String)
        }
    }

    /**
     * Reads the state as a Number truncated to Int and assigns it to the intValue semantics
     * property, which with(SemanticsKeys) brings into scope.
     */
    private fun applySemanticsKey(receiver: SemanticsPropertyReceiver) {
        val value = (state.value as Number).toInt()
        with(SemanticsKeys) {
            receiver.intValue = value
        }
    }

    private fun setLayoutResult(result: TextLayoutResult) {
        state.value = result.lineCount
    }

    /**
     * Stores a copy made by the Configuration copy constructor, so later changes to the passed
     * object do not reach the state.
     */
    private fun setDisplayConfig(config: Configuration) {
        state.value = Configuration(config)
    }

    /**
     * When the flag is false, drawContent is skipped and nothing from the content is drawn.
     */
    private fun drawIfEnabled(scope: ContentDrawScope) {
        if (state.value as Boolean) {
            scope.drawContent()
        }
    }

    private fun setText(text: String) {
        when (index) {
            // Index 3 keeps the rest of GridSizeInfo and replaces only searchQuery in a new copy.
            // Every other index stores the string itself.
            3 -> state.value = (state.value as GridSizeInfo).copy(searchQuery = text)
            8, 9, 10, 11 -> state.value = text
            16 -> state.value = text
            20 -> state.value = text
            21 -> state.value = text
            22 -> state.value = text
            else -> state.value = text
        }
    }

    private fun setFlag(value: Boolean) {
        when (index) {
            // Toggles the current value regardless of the argument
            6 -> state.value = !(state.value as Boolean)
            7 -> state.value = value
            12 -> state.value = value
            else -> state.value = value
        }
    }

    private fun setFocusedFlag(focusState: FocusState) {
        val hasFocus = focusState.hasFocus
        // The state is true while the element has no focus.
        state.value = !hasFocus
    }

    private fun updateFromState(newState: DeveloperSettingsState) {
        state.value = newState
    }
}
