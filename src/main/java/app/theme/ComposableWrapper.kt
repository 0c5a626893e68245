/*
 * Holds either themed content or a modifier, chosen by constructor. The content form renders it
 * inside AppTheme with enabled as darkTheme, and the modifier form renders CartComposables.Body
 * with enabled as themeAlt.
 */
package app.theme

import androidx.compose.runtime.Composable
import app.ui.compose4.CartComposables
import app.ui.modifier.p_2

class ComposableWrapper private constructor(
    val mode: Int,
    val enabled: Boolean,
    val payload: Any
) {
    constructor(enabled: Boolean, content: @Composable () -> Unit) : this(0, enabled, content)

    constructor(modifier: p_2, darkMode: Boolean) : this(1, darkMode, modifier)

    @Composable
    fun Content() = when (mode) {
        0 -> AppTheme(darkTheme = enabled, content = payload as @Composable () -> Unit)
        else -> CartComposables.Body(modifier = payload as p_2, themeAlt = enabled)
    }
}
