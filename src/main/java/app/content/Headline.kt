package app.content

import androidx.compose.ui.text.style.TextAlign

/**
 * A headline text shown in one of several formats.
 *
 * @property headline the text for the headline
 * @property headlineType determines the text appearances
 */
data class Headline(
    val headline: String,
    val textAlignment: TextAlign,
    val headlineType: HeadlineType
) : ContentItem, Module
