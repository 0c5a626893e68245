package app.auth2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composables of the lists. */
object OneTrustUiUtils {
    /**
     * Loads the consent SDK's tag-manager script for [googleTagManagerId]; the consent SDK is a
     * stand-in here (stubs/sdk), so there is no script to load.
     */
    fun loadScript(googleTagManagerId: String?) = Unit

    @Composable
    fun SectionTitle(modifier: Modifier, text: String) {
        Text(text, modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.h3)
    }
}
