package app.theme

import androidx.compose.ui.unit.dp

/** The spacing of the content pages. */
object Dimens {
    val contentPadding = 16.dp
    val contentBottomPadding = 24.dp
    val categoryPadding = 8.dp
    val paddingLarge = 16.dp
    val paddingMedium = 8.dp

    // The developer settings' spacing
    val sectionSpacing = 16.dp
    val padding = 8.dp
    val pad = 8.dp
    val padRow = 4.dp
    val padSmall = 4.dp
    val gap = 8.dp
    val horizontalPadding = 16.dp
    val verticalPadding = 8.dp
}
