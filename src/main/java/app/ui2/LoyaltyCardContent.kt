/*
 * Draws a logged-in loyalty card: a gradient panel holding the barcode on a white strip and a row
 * of member and card numbers. The barcode pair carries the bitmap and its aspect ratio. When the
 * pair is null, a white placeholder keeps the slot at ratio 0.5. Both labeled values get one
 * remembered Dp state. The second value's alignment depends on whether the first was drawn.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import at.billa.international.czech.R
import common.LabeledValue
import app.content.LoyaltyCardLoggedIn
import app.text.FormattedText
import app.text.TextData
import app.theme.Dimens

@Composable
fun LoyaltyCardContent(
    barcodeImage: Pair<Bitmap, Float>?,
    card: LoyaltyCardLoggedIn
) {
    // The panel's gradient runs from primary to primaryVariant, left to right.
    val colors = MaterialTheme.colors // TEMP-THEME AppTheme.colors

    Column(
        modifier = Modifier
            .background(Brush.horizontalGradient(listOf(colors.primary, colors.primaryVariant)))
    ) {
        // This gap leaves a gradient band visible above the white barcode strip.
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .background(Color.White)
        ) {
            // The ratio is width over height, so the 0.5 fallback makes the placeholder box twice
            // as tall as it is wide. A null description leaves the image without spoken text for
            // accessibility.
            Image(
                painter = barcodeImage?.first?.let { BitmapPainter(it.asImageBitmap()) } ?: ColorPainter(Color.White),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = Dimens.paddingLarge, vertical = Dimens.paddingMedium)
                    .aspectRatio(barcodeImage?.second ?: 0.5f),
                contentScale = ContentScale.Fit
            )
        }
        // Shared by both info items below
        val sharedState = remember { mutableStateOf<Dp?>(null) }
        // Each shown item has weight 1f. Two items split the width equally, and a single item
        // takes all of it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.paddingLarge)
        ) {
            // When both items are shown, the second one is aligned to the end
            var alignment: Alignment.Horizontal = Alignment.Start
            // If memberNumber is null, this item is skipped and alignment stays Start. The card
            // number alone is then start-aligned.
            card.memberNumber?.let {
                LabeledValue(
                    title = FormattedText(R.string.loyaltyCard_membershipNumber_title),
                    content = TextData(it),
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = alignment,
                    state = sharedState
                )
                // This changes alignment only after the first item was composed, so it reaches the
                // second item alone.
                alignment = Alignment.End
            }
            // With both numbers present, this item is end-aligned, for example on the right half
            // of the row.
            card.cardNumber?.let {
                LabeledValue(
                    title = FormattedText(R.string.loyaltyCard_cardNumber_title),
                    content = TextData(it),
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = alignment,
                    state = sharedState
                )
            }
        }
    }
}
