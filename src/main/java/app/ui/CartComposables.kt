/*
 * Thin wrappers over Material Text that fix the typography: h5 for titles and body1 for body text.
 */
package app.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

/**
 * Text blocks of the app's screens: a screen's title and its body text.
 */
object CartComposables {

    @Composable
    fun show(title: String, modifier: Modifier = Modifier, testTag: String = "") {
        // The test tag is appended to the caller's modifier.
        Text(title, modifier.testTag(testTag), style = MaterialTheme.typography.h5)
    }

    @Composable
    fun bodyText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
        // Color.Unspecified lets Text take its colour from the style or from the surrounding
        // content colour.
        Text(text, modifier, color, style = MaterialTheme.typography.body1)
    }
}
