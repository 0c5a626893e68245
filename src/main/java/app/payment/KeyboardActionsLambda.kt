/*
 * Adapts one callback to the input each variant expects: variant 0 receives a Boolean checked
 * value, and every other variant receives a keyboard action and reports the state's current text.
 */
package app.payment

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class KeyboardActionsLambda(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val variant: Int
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                state.value = p1 as Boolean
                callback(state.value as Boolean)
            }
            1 -> applyKeyboardActions(p1 as KeyboardActionScope)
            else -> applyKeyboardActions(p1 as KeyboardActionScope)
        }
    }

    fun applyKeyboardActions(scope: KeyboardActionScope) {
        when (variant) {
            // Variant 1 expects a String state; any other variant expects a TextFieldValue and
            // reads its text.
            1 -> callback(state.value as String)
            else -> callback((state.value as TextFieldValue).text)
        }
    }
}
