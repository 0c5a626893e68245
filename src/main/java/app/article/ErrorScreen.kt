/*
 * Renders full-screen status pages from a StatusInfo, the two stock retry statuses, and a centred
 * loading spinner. NetworkErrorContent and GenericErrorContent build StatusInfo values from string
 * and drawable resources. ErrorScreen draws whichever parts are set, so a status without an image,
 * text or button simply leaves that part out.
 */
package app.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.text.FormattedText
import app.ui.lambdas3.StatusInfo
import at.billa.international.czech.R

/** A full-screen status: its image, title, message and the buttons it has. */
@Composable
fun ErrorScreen(status: StatusInfo) {
    // All parts stack in the centre of the screen, inside 24 dp of padding.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has a null content description, so accessibility services treat it as
        // decorative and skip it.
        status.image?.let { Image(painterResource(it), contentDescription = null) }
        status.title?.let { Text(it.resolve(), Modifier.padding(top = 16.dp)) }
        status.message?.let { Text(it.resolve(), Modifier.padding(top = 8.dp)) }
        // Copying the action into a local val lets Kotlin smart-cast it to a non-null click
        // handler.
        val primary = status.primaryButtonAction
        if (primary != null) {
            // A missing button text gives an empty label rather than hiding the button. Only the
            // action decides whether the button shows.
            Button(onClick = primary, Modifier.padding(top = 16.dp)) { Text(status.primaryButtonText?.resolve().orEmpty()) }
        }
        val secondary = status.secondaryButtonAction
        if (secondary != null) {
            // The secondary button has no top padding, so it sits directly under the primary one.
            Button(onClick = secondary) { Text(status.secondaryButtonText?.resolve().orEmpty()) }
        }
    }
}

@Composable
fun LoadingIndicator(visible: Boolean) {
    // When not visible nothing is emitted, so the spinner takes up no space.
    if (visible) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** The server could not be reached: retry. */
fun NetworkErrorContent(onRetry: () -> Unit) = StatusInfo(
    title = FormattedText(R.string.error_offline_title),
    message = FormattedText(R.string.error_offline_subtitle),
    image = R.drawable.ic_error_offline,
    primaryButtonText = FormattedText(R.string.error_retry),
    primaryButtonAction = onRetry,
)

/** Another failure: retry. */
fun GenericErrorContent(onRetry: () -> Unit) = StatusInfo(
    title = FormattedText(R.string.error_generic_title),
    message = FormattedText(R.string.error_generic_subtitle),
    image = R.drawable.ic_error_generic,
    primaryButtonText = FormattedText(R.string.error_retry),
    primaryButtonAction = onRetry,
)
