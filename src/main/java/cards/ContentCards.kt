/*
 * Composables for content items on a page. The two logged-out items share LoginTeaser, a
 * full-width text button that opens the item's link. ContentCardListScreen lays the cards out in a
 * horizontal LazyRow or a vertical Column and draws each card with ContentCardView. The list's
 * cardLayout picks each image's aspect ratio and round clipping, and its showSubtitle flag decides
 * whether subtitles appear.
 */
package cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.content.AccountWidgetLoggedOut
import app.content.CardLayout
import app.content.ContentCard
import app.content.ContentCardList
import app.content.LoyaltyCardLoggedOut
import app.theme.Dimens
import app.ui2.OpenItemLambda
import app.ui2.ShowItemLambda
import at.billa.international.czech.R
import components.ContentImage
import digital.riag.appsolution.models.response.ScrollOrientation

/** The account widget of a logged-out user: a login link. */
@Composable
fun CartWidget(item: AccountWidgetLoggedOut) {
    LoginTeaser(item.link, R.string.more_loginButtonTitle)
}

/** The loyalty card of a logged-out user: a link to log in and get the card. */
@Composable
fun LoyaltyCardLoggedOutScreen(item: LoyaltyCardLoggedOut) {
    LoginTeaser(item.link, R.string.loyaltyCard_login)
}

@Composable
private fun LoginTeaser(link: app.model.Link?, text: Int) {
    val context = LocalContext.current
    // With a null link the button stays enabled, but a tap does nothing.
    TextButton(
        onClick = { if (link != null) ShowItemLambda(link, context, 0).invoke() },
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding),
    ) { Text(stringResource(text)) }
}

/** Cards in a row that scrolls, or in a column; each card opens its link. */
@Composable
fun ContentCardListScreen(item: ContentCardList) {
    if (item.scrollOrientation == ScrollOrientation.HORIZONTAL) {
        LazyRow(Modifier.fillMaxWidth().testTag("contentCardList")) {
            // Horizontal cards get a fixed 200 dp width, while vertical ones fill the column's
            // width.
            items(item.cards) { ContentCardView(it, item, Modifier.width(200.dp).padding(8.dp)) }
        }
    } else {
        // The vertical form is a plain Column, so every card is composed at once rather than
        // lazily.
        Column(Modifier.fillMaxWidth().testTag("contentCardList")) {
            item.cards.forEach { ContentCardView(it, item, Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = 8.dp)) }
        }
    }
}

@Composable
private fun ContentCardView(card: ContentCard, list: ContentCardList, modifier: Modifier) {
    val context = LocalContext.current
    Card(modifier.clickable(onClick = OpenItemLambda(card, context, 0))) {
        Column {
            card.image?.let {
                // aspectRatio is width over height. Example: LANDSCAPE gives 1.6, so a 200 dp wide
                // image is 125 dp tall, and PORTRAIT's 0.75 makes it about 267 dp tall.
                val ratio = when (list.cardLayout) {
                    CardLayout.SQUARE, CardLayout.ROUND -> 1f
                    CardLayout.PORTRAIT -> 0.75f
                    CardLayout.LANDSCAPE -> 1.6f
                }
                // ROUND clips to a circle, and its ratio of 1 makes that a full circle rather than
                // an oval.
                val shape = if (list.cardLayout == CardLayout.ROUND) Modifier.clip(CircleShape) else Modifier
                ContentImage(it, Modifier.fillMaxWidth().aspectRatio(ratio).then(shape))
            }
            // The title and subtitle are each drawn only when present, so a card with neither
            // shows only its image.
            card.title?.let { Text(it, Modifier.padding(8.dp), style = MaterialTheme.typography.subtitle1) }
            if (list.showSubtitle) card.subtitle?.let { Text(it, Modifier.padding(horizontal = 8.dp)) }
        }
    }
}
