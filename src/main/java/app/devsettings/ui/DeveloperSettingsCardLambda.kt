/*
 * Renders the developer settings' cart operations card: a padded column with the card's title and
 * a button. Tapping the button launches a coroutine in the given scope that runs the cart deletion
 * toast coroutine for the activity.
 */
package app.devsettings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import at.billa.international.czech.R
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The cart operations card's content (kind 0, the only one): a title and the delete-cart button,
 * whose result toast runs in [scope].
 */
class DeveloperSettingsCardLambda(
    private val kind: Int,
    private val activity: DeveloperSettingsActivity,
    private val scope: CoroutineScope,
) {
    @Composable
    fun invoke() {
        Column(modifier = Modifier.padding(8.dp)) {
            activity.renderText(stringResource(R.string.developer_settings_cart_operations))
            // The launch uses the scope passed in, not one tied to this composition, so the work
            // lasts as long as that scope's owner allows. Inside launch, this is the new
            // coroutine's own scope, and that is what invoke receives.
            Button(onClick = { scope.launch { CartDeletionToastCoroutine(activity).invoke(this) } }) {
                // renderButton is called with the shared deleteButton as its receiver, inside the
                // button's content slot.
                with(DeveloperSettingsButtonLambda.deleteButton) { renderButton() }
            }
        }
    }
}
