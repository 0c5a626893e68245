package app.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** A settings section's title. */
@Composable
fun SettingTitle(text: String) {
    Text(text = text, style = MaterialTheme.typography.subtitle2)
}

/** A setting's explanation; [link] names the row for tests and accessibility tools. */
@Composable
fun SettingDescription(text: String, link: String) {
    Text(text = text, modifier = Modifier.testTag(link), style = MaterialTheme.typography.body2)
}
