/*
 * Holds the ten arguments of ComposeUtils.renderPanel so the call can be replayed later from a
 * composable context. invoke passes every immutable field by name and unchanged, with kind going
 * in as marker.
 */
package app.article.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeUtils

class ComposeReplayWideLambda(
    private val modifier: Modifier,
    private val kind: Int,
    private val title: String,
    private val subtitle: String,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val visible: Boolean,
    private val items: List<*>,
) {
    @Composable
    operator fun invoke() {
        ComposeUtils.renderPanel(
            modifier = modifier,
            marker = kind,
            title = title,
            subtitle = subtitle,
            onPrimary = onPrimary,
            onSecondary = onSecondary,
            enabled = enabled,
            selected = selected,
            visible = visible,
            items = items,
        )
    }
}
