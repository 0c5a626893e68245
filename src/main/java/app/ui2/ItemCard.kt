/*
 * Renders a content card as an image of fixed size with an optional text block below it for the
 * title and, when details are on, the description. The outer column exposes the title as its
 * accessibility description. The text block is composed only when the title or description has
 * non-blank text. Its minimum height comes from the theme's card text size, so cards in a row keep
 * equal heights.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ContentCard
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.components.BrandIcon

@Composable
fun ItemCard(
    entry: ContentCard,
    width: Dp,
    height: Dp,
    showDetails: Boolean
) {
    Column(
        modifier = Modifier
            .padding(bottom = Dimens.padding)
            .semantics(mergeDescendants = false) {
                // A missing title gives an empty description rather than no description.
                contentDescription = entry.title ?: ""
            }
    ) {
        // The aspect ratio is the given width over height and is matched against height
        // constraints first, so the image keeps the requested proportions; FillHeight scales the
        // picture to that height.
        BrandIcon(
            entry.image,
            Modifier
                .width(width)
                .height(height)
                .aspectRatio(width / height, matchHeightConstraintsFirst = true)
                .padding(bottom = Dimens.spacing),
            contentScale = ContentScale.FillHeight
        )
        val title = entry.title
        val description = entry.description
        // If both are blank the card shows only the image. If only the description has text, an
        // empty title line is still laid out above it.
        if (!description.isNullOrBlank() || !title.isNullOrBlank()) {
            // Reserve room for the text lines so that cards line up
            val lineHeight = AppTheme.typography.cardText.fontSize.value * 1.4f
            // lineHeight is the font size value times 1.4, used as dp. For a 14sp card text it is
            // 19.6, giving 58.8dp plus four spacings with details and 39.2dp plus two spacings
            // without.
            val minHeight = if (showDetails) {
                Dimens.spacing * 4 + (lineHeight * 3).dp
            } else {
                (lineHeight * 2).dp + Dimens.spacing * 2
            }
            Column(Modifier.width(width).heightIn(min = minHeight)) {
                // The title is the first, heavier line; the description follows with the details.
                Text(
                    text = title ?: "",
                    modifier = Modifier.padding(horizontal = Dimens.padding, vertical = Dimens.spacing),
                    color = MaterialTheme.colors.secondary,
                    fontSize = AppTheme.dimensions.cardTitleFontSize,
                    fontWeight = if (AppTheme.dimensions.cardTitleBold) FontWeight.Bold else FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Without details the description is skipped entirely, which matches the smaller
                // minimum height chosen above.
                if (showDetails) {
                    Text(
                        text = description ?: "",
                        modifier = Modifier
                            .padding(horizontal = Dimens.padding)
                            .padding(bottom = Dimens.spacing),
                        color = MaterialTheme.colors.secondary,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
