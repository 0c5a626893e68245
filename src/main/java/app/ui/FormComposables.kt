/*
 * Draws an outlined text field from a TextFieldState. Typing goes to state.onChanged and focus
 * changes go to state.onFocusChanged. A non-null error both marks the field and adds a caption
 * beneath it. A remembered flag switches between the config's transformation and plain text.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.lambdas3.FieldType
import app.ui.lambdas3.PasswordVisibilityIcon
import app.ui.lambdas3.TextFieldConfig
import app.ui.lambdas3.TextFieldState

/**
 * Form fields drawn from a TextFieldState: its label, its text and, below, its error.
 */
object FormComposables {

    /**
     * A PASSWORD field masks its text until its visibility icon is pressed. The field's error is
     * tagged "<testTag>Error".
     */
    @Composable
    fun inputField(
        state: TextFieldState,
        modifier: Modifier = Modifier,
        fieldType: FieldType = FieldType.TEXT,
        singleLine: Boolean = false,
        testTag: String = "",
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        focusRequester: FocusRequester? = null,
    ) {
        // PASSWORD takes TextFieldConfig.DEFAULT, and every other type takes a new
        // TextFieldConfig(). The chosen config supplies the visual transformation and decides
        // whether the visibility icon appears.
        val config = if (fieldType == FieldType.PASSWORD) TextFieldConfig.DEFAULT else TextFieldConfig()
        // The flag is remembered for this call site, so it survives recomposition. It starts as
        // false, which applies the config's transformation, each time the field enters
        // composition.
        val visible = remember { mutableStateOf(false) }
        Column(modifier) {
            OutlinedTextField(
                value = state.input,
                onValueChange = state.onChanged,
                modifier = Modifier.fillMaxWidth()
                    .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                    .onFocusChanged { state.onFocusChanged() }
                    .testTag(testTag),
                label = { Text(state.label.resolve()) },
                isError = state.error != null,
                visualTransformation = if (visible.value) VisualTransformation.None else config.visualTransformation,
                trailingIcon = if (config.showVisibleIcon) {
                    { IconButton(onClick = { visible.value = !visible.value }) { PasswordVisibilityIcon(visible, 0).render() } }
                } else {
                    // Without the icon nothing can set visible, so the config's transformation
                    // always applies.
                    null
                },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
            )
            // The error is read once into a local so the null check smart-casts, and the caption
            // shown matches the isError decision above.
            val error = state.error
            if (error != null) {
                // The caption is inset 16 dp with a 4 dp gap. A testTag of "email" gives the
                // caption the tag "emailError".
                Text(
                    error.resolve(),
                    Modifier.padding(start = 16.dp, top = 4.dp).testTag(testTag + "Error"),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}
