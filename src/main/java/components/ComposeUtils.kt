/*
 * Draws the app's full-width buttons from a ButtonState, so the click handler, enabled flag,
 * loading flag and label come from one object. Both button styles share ButtonLabel, which swaps
 * the label for a small spinner while the state is loading. The click handler and enabled flag are
 * passed through unchanged while loading, so a click still fires unless the state also disables
 * the button.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.lambdas3.ButtonState

/**
 * The app's buttons, drawn from a ButtonState: its label, or a progress indicator while it loads.
 */
object ComposeUtils {

    @Composable
    fun PrimaryButton(button: ButtonState, modifier: Modifier = Modifier, testTag: String = "") {
        Button(
            onClick = button.onClicked,
            modifier = modifier.fillMaxWidth().testTag(testTag),
            enabled = button.enabled,
        ) { ButtonLabel(button) }
    }

    /**
     * Same wiring as PrimaryButton, drawn as a flat text button.
     */
    @Composable
    fun TertiaryButton(button: ButtonState, modifier: Modifier = Modifier, testTag: String = "") {
        TextButton(
            onClick = button.onClicked,
            modifier = modifier.fillMaxWidth().testTag(testTag),
            enabled = button.enabled,
        ) { ButtonLabel(button) }
    }

    @Composable
    fun ButtonLabel(button: ButtonState) {
        if (button.isLoading) {
            // LocalContentColor gives the spinner the colour the label text would have in either
            // button style.
            CircularProgressIndicator(Modifier.size(20.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
        } else {
            Text(button.label.resolve())
        }
    }
}
