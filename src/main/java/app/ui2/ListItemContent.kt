/*
 * Lays out a voucher tile: a clickable card holding the brand image with badges and an optional
 * message over it, the store name and an optional subtitle, a badge count, and at the bottom
 * either a cart button or a details button. The image area is a Box, so the image, the badge grid
 * and the message overlay stack in that order at the same size. Clicking anywhere on the card and
 * pressing the details button both call the same onClick, while cart actions go through onAction
 * with the voucher id.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Voucher
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.components.Badge
import app.ui.components.BadgeIcon
import app.ui.components.BrandIcon
import app.ui.components.CartButton
import app.ui.components.DetailsButton
import app.ui.components.OverlayMessage

@Composable
fun ListItemContent(
    onClick: () -> Unit,
    iconSize: Dp,
    showBadge: Boolean,
    item: Voucher,
    showRetry: Boolean,
    expandable: Boolean,
    onAction: (String, Int) -> Unit,
    showSubtitle: Boolean,
    subtitle: String?
) {
    // The card fills the available height at a fixed width of iconSize, so tiles in a row match in
    // height and the weighted spacer further down has space to fill.
    Card(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxHeight()
            .width(iconSize),
        shape = RectangleShape,
        elevation = AppTheme.dimensions.cardElevation
    ) {
        Column(
            Modifier
                .background(MaterialTheme.colors.onSurface, RectangleShape)
                .padding(AppTheme.dimensions.contentPadding)
        ) {
            Box {
                // The image is blurred while a message is shown on top of it
                val blurRadius = if (item.message != null) 5.dp else 0.dp
                // The image is three quarters as tall as it is wide, for example 120dp for an
                // iconSize of 160dp. The badge grid and the message use the same height, so they
                // cover exactly the image.
                val imageHeight = iconSize * 3 / 4
                BrandIcon(
                    item.brand,
                    Modifier
                        .width(iconSize)
                        .height(imageHeight)
                        .background(MaterialTheme.colors.onSurface, RectangleShape)
                        .blur(blurRadius, blurRadius)
                )
                val badges = item.badges
                // Badges sit in the image's corners: horizontal ones top left, vertical ones top
                // right, circle ones bottom left and rect ones bottom right. Weighted spacers push
                // the rows and their ends apart. A null badge set or list draws nothing in its
                // corner.
                Column(Modifier.height(imageHeight)) {
                    Row {
                        badges?.horizontal?.forEach { b ->
                            BadgeIcon(b, Modifier.padding(end = Dimens.spacing))
                        }
                        Spacer(Modifier.weight(1f))
                        badges?.vertical?.forEach { b ->
                            BadgeIcon(b, Modifier.padding(end = Dimens.spacing))
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    Row {
                        badges?.circle?.forEach { b ->
                            BadgeIcon(b, Modifier.padding(end = Dimens.spacing))
                        }
                        Spacer(Modifier.weight(1f))
                        badges?.rect?.forEach { b ->
                            BadgeIcon(b, Modifier.padding(end = Dimens.spacing))
                        }
                    }
                }
                // This is drawn last so the message sits above both the image and the badges.
                item.message?.let {
                    OverlayMessage(it, Modifier.width(iconSize).height(imageHeight))
                }
            }
            Column {
                // The line height is the title size plus 5, such as 21sp for a size of 16.
                // minLines from the theme keeps short store names from making the tile shorter. A
                // true titleBold gives Medium weight, not Bold.
                Text(
                    text = item.store,
                    modifier = Modifier
                        .wrapContentHeight(Alignment.CenterVertically)
                        .height(IntrinsicSize.Min)
                        .padding(
                            top = AppTheme.dimensions.titlePaddingTop,
                            bottom = AppTheme.dimensions.titlePaddingBottom
                        ),
                    color = MaterialTheme.colors.surface,
                    fontSize = AppTheme.dimensions.titleFontSize.sp,
                    fontWeight = if (AppTheme.dimensions.titleBold) FontWeight.Medium else FontWeight.Normal,
                    lineHeight = (AppTheme.dimensions.titleFontSize + 5).sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = AppTheme.dimensions.titleMinLines
                )
                // When the flag is on, a null subtitle still takes a line as empty text.
                if (showSubtitle) {
                    Text(
                        text = subtitle ?: "",
                        modifier = Modifier.padding(bottom = Dimens.spacing),
                        color = AppTheme.colors.subtitle,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // The count badge needs both the flag and a non-null count.
            if (showBadge) {
                item.badgeCount?.let {
                    Badge(Modifier.padding(vertical = Dimens.spacing), it)
                }
            }
            // The weighted spacer takes the leftover height, so the buttons below stay at the
            // bottom of the card.
            Spacer(Modifier.weight(1f))
            // The cart and details buttons never appear together, since the cart button requires
            // the tile not to be expandable.
            if (showRetry && item.purchasable && !expandable) {
                Spacer(Modifier.size(Dimens.spacing))
                // The cart button is disabled while a non-empty message is shown. It passes the
                // voucher id and quantity through to onAction.
                CartButton(
                    modifier = Modifier.fillMaxWidth(),
                    quantity = item.quantity,
                    enabled = item.message.isNullOrEmpty(),
                    id = item.id,
                    onAction = onAction
                )
            }
            if (expandable) {
                DetailsButton(Modifier.padding(top = Dimens.spacing, bottom = Dimens.spacing), onClick)
            }
        }
    }
}
