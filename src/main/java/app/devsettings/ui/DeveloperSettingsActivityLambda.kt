/*
 * Picks one composable renderer on the given activity from the variant fixed at construction.
 * Variant 1 wraps card content in a padded, rounded Card, and any variant outside 0 to 5 falls
 * through to the server status renderer.
 */
package app.devsettings.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

class DeveloperSettingsActivityLambda(private val activity: DeveloperSettingsActivity, private val variant: Int) {
    @Composable
    fun invoke() {
        when (variant) {
            0 -> DeveloperSettingsActivity.renderDivider(activity)
            1 -> {
                // The scope is tied to this composition and is cancelled when the card leaves it,
                // so coroutines launched from the card do not outlive it.
                val scope = rememberCoroutineScope()
                Card(
                    modifier = Modifier.padding(8.dp).fillMaxWidth(),
                    shape = RoundedCornerShape(4),
                ) {
                    // Card content variant 0 receives both the activity and the scope, so it can
                    // call back into the activity and launch work.
                    DeveloperSettingsCardLambda(0, activity, scope).invoke()
                }
            }
            2 -> activity.renderSectionDivider()
            3 -> activity.renderFeatureFlags()
            4 -> activity.renderScaffold()
            5 -> activity.renderVerticalSpacer()
            else -> activity.renderServerStatus()
        }
    }
}
