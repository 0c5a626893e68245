/*
 * Handles a click on a browser screen: when the BrowserScreenState held by stateHolder has an
 * active search, the click only closes that search; otherwise it applies a metadata update to
 * stateHolder and then asks the navigator for a destination picked by kind.
 */
package app.backhandler

import app.compose.ComposeUtils
import app.navigation.ScreenNavigator
import app.util.BrowserMetadataUpdate
import app.util.BrowserScreenState
import t0.j1_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ClickHandlerLambda(
    private val stateHolder: j1_2,
    private val callbacks: ScreenNavigator,
    private val kind: Int,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        onClick()
    }

    private fun onClick() {
        val policy = BrowserMetadataUpdate.RESET_ALL
        // Kind 0 navigates to 6 and kind 2 to 2, while every other kind, 1 included, navigates to
        // 1; only kind 2 uses MetadataUpdates.secondary instead of RESET_ALL.
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if stateHolder.value is not a
                // BrowserScreenState.
                val state = stateHolder.value as BrowserScreenState
                if (state.isSearchActive) {
                    ComposeUtils.closeSearch(stateHolder)
                } else {
                    ComposeUtils.applyUpdate(stateHolder, policy)
                    Navigation.navigate(callbacks, 6)
                }
            }

            2 -> {
                val state = stateHolder.value as BrowserScreenState
                if (state.isSearchActive) {
                    ComposeUtils.closeSearch(stateHolder)
                } else {
                    ComposeUtils.applyUpdate(stateHolder, MetadataUpdates.secondary)
                    Navigation.navigate(callbacks, 2)
                }
            }

            else -> {
                val state = stateHolder.value as BrowserScreenState
                if (state.isSearchActive) {
                    ComposeUtils.closeSearch(stateHolder)
                } else {
                    ComposeUtils.applyUpdate(stateHolder, policy)
                    Navigation.navigate(callbacks, 1)
                }
            }
        }
    }
}
