/*
 * Renders either a filled back arrow with no content description, which accessibility services
 * treat as decorative, or a fixed "Feature environments" title. The companion holds one instance
 * of each.
 */
package app.devsettings.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

class DeveloperSettingsSectionLambda(val variant: Int) {
    @Composable
    fun render() {
        when (variant) {
            0 -> Icon(Icons.Filled.ArrowBack, null)
            else -> Text("Feature environments")
        }
    }

    companion object {
        val icon = DeveloperSettingsSectionLambda(0)
        val featureEnvironmentsTitle = DeveloperSettingsSectionLambda(1)
    }
}
