package app.theme

import androidx.compose.ui.unit.dp

/** The spacing of the content pages. */
object Dimens {
    val contentPadding = 16.dp
    val contentBottomPadding = 24.dp
    val categoryPadding = 8.dp
    val paddingLarge = 16.dp
    val paddingMedium = 8.dp
}
