/*
 * Draws the unavailable-products step from a state passed as Any. The title and subtext come
 * first. Then, depending on the state, it shows the item list with the action button, an error
 * text or a spinner. A back button follows in every state. Clicks go straight to the two
 * callbacks, and the screen keeps no state of its own.
 */
package digital.riag.appsolution.shoppingcart.ui.cynetix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.flow.Success
import app.flow.ThrowableErrorState
import at.billa.international.czech.R
import androidx.compose.ui.res.stringResource
import cynetix.CyneTixUiState

/**
 * The unavailable-products step: its texts, the cart items that can't be had with their reasons,
 * the button that takes them out of the cart, and back.
 */
@Composable
fun CyneTixScreen(
    screen: Any,
    title: String,
    subtext: String,
    isTablet: Boolean,
    onActionClick: () -> Any,
    onBackClick: () -> Any,
    actionButtonText: String,
) {
    // Tablets get 48 dp of padding, phones 16 dp.
    Column(Modifier.fillMaxSize().padding(if (isTablet) 48.dp else 16.dp)) {
        Text(title, style = MaterialTheme.typography.h1)
        Text(subtext, Modifier.padding(vertical = 8.dp))
        // Any state that is neither Success nor ThrowableErrorState, loading included, falls to
        // the spinner.
        when (screen) {
            is Success<*> -> {
                // The payload is cast to CyneTixUiState, and the cast throws if a Success holds
                // anything else.
                val state = screen.data as CyneTixUiState
                // With weight(1f) the list takes only the height that is left, so the button and
                // back button stay on screen however long the list is.
                LazyColumn(Modifier.weight(1f).testTag("unavailableProducts")) {
                    // If cartItems is null, the list is empty.
                    items(state.cartItems.orEmpty()) { item ->
                        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                            Text(item.product.name, style = MaterialTheme.typography.subtitle2)
                            // The reason line appears only for items that have availability info.
                            item.product.availabilityInfo?.let { Text(it.message, color = MaterialTheme.colors.error) }
                        }
                    }
                }
                // While an update runs, a spinner shows and the button is disabled, so the action
                // can't be started twice.
                if (state.isUpdating) CircularProgressIndicator(Modifier.testTag("cyneTixUpdating"))
                Button(
                    onClick = { onActionClick() },
                    enabled = !state.isUpdating,
                    modifier = Modifier.fillMaxWidth().testTag("cyneTixAction"),
                ) { Text(actionButtonText) }
            }
            is ThrowableErrorState -> Text(stringResource(R.string.CartOverview_Error), Modifier.weight(1f))
            else -> CircularProgressIndicator(Modifier.testTag("cyneTixLoading"))
        }
        // Back is labelled with the platform's cancel text; whatever the callbacks return is
        // ignored.
        TextButton(onClick = { onBackClick() }, modifier = Modifier.testTag("cyneTixBack")) { Text(stringResource(android.R.string.cancel)) }
    }
}
