/*
 * Draws a full-width row with the title and description stacked on the left and a switch on the
 * right, centred vertically. The caller owns the checked state and receives each toggle through
 * onCheckedChange.
 */
package ca

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A setting with a title and a description beside its on/off switch. */
@Composable
fun SettingSwitch(title: String, description: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 gives the text column all the width the switch leaves, so a long description
        // wraps instead of pushing the switch out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.subtitle2)
            Text(text = description, style = MaterialTheme.typography.body2)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
