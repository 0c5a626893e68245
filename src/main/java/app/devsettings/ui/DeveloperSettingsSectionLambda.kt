package app.devsettings.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.work.e0_2

class DeveloperSettingsSectionLambda(val variant: Int) {
    @Composable
    fun render() {
        // Variant 0 draws the icon; every other value, including 1, shows the feature environments
        // title.
        when (variant) {
            0 -> Icon(e0_2.x(), null)
            else -> Text("Feature environments")
        }
    }

    companion object {
        val icon = DeveloperSettingsSectionLambda(0)
        val featureEnvironmentsTitle = DeveloperSettingsSectionLambda(1)
    }
}
