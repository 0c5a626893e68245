package app.content

import androidx.compose.ui.unit.Dp

/** Empty space of the given height between modules. */
data class ContentSpacer(val height: Dp) : Module
