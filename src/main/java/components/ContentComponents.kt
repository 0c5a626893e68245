/*
 * Renders content page modules as Compose views, one composable per module type. A link becomes a
 * click handler through ShowItemLambda or OpenLinkAction, built from the LocalContext read during
 * composition, and the container renderer picks a view or an inline Text for each item by its
 * type. Images go through ContentImage, which loads them by URL with Coil. The only state kept
 * between compositions is the image slider's pager state and its auto-scroll effect.
 */
package components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.content.AchievementCircleVisualization
import app.content.AchievementProgressbarVisualization
import app.content.BoosterSlider
import app.content.ContentItem
import app.content.ContentPageButton
import app.content.ContentPagePointsWithLabel
import app.content.ContentPageText
import app.content.ContentSpacer
import app.content.CustomerStatus
import app.content.Divider as DividerItem
import app.content.Headline
import app.content.HeadlineType
import app.content.IconButton
import app.content.ImageSlider
import app.content.LoggedIn
import app.content.LoggedIn2
import app.content.LoginState
import app.content.MenuItem2
import app.content.MilestoneList
import app.content.RewardItem
import app.content.SavingsList
import app.model.Link
import app.theme.Dimens
import app.ui.ComposeScreens
import app.ui2.AutoScrollLambda
import app.ui2.OpenLinkAction
import app.ui2.ShowItemLambda
import at.billa.international.czech.R

// The modules of a content page, as ListItemContent and the container draw them.

@Composable
fun HeadlineView(item: Headline) {
    // The when is an expression with a branch per HeadlineType and no else, so a new type will not
    // compile here until it is given a style.
    val style = when (item.headlineType) {
        HeadlineType.PAGE -> MaterialTheme.typography.h5
        HeadlineType.SECTION -> MaterialTheme.typography.h6
        HeadlineType.MENU -> MaterialTheme.typography.subtitle1
    }
    // Full width gives textAlign room to act; on a wrap-content Text the alignment would not move
    // the text.
    Text(item.headline, Modifier.fillMaxWidth(), style = style, textAlign = item.textAlignment)
}

@Composable
fun ContentPageTextView(text: String, modifier: Modifier) {
    Text(text, modifier, style = MaterialTheme.typography.body1)
}

@Composable
fun ListTitleView(title: String, link: Link?) {
    // The context is read here, during composition, because the click lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = 8.dp)) {
        // weight(1f) gives the title the remaining width, which pushes the show-all button to the
        // end of the row.
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.h6)
        // Without a link the row shows only the title, with no show-all button.
        if (link != null) {
            TextButton(onClick = ShowItemLambda(link, context, 0)) { Text(stringResource(R.string.contentPage_showAll)) }
        }
    }
}

/** A slider of the page's images; it turns by itself every slidingSpeed seconds when that is set. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageSliderView(item: ImageSlider) {
    val context = LocalContext.current
    // The page count comes from a lambda, so the pager follows the size of the current image list.
    val pagerState = rememberPagerState { item.images.size }
    // Auto-scroll runs only when a speed is set and there are at least two images; with one image
    // there is nothing to turn to, and a speed of 0 or less leaves the slider still.
    if (item.slidingSpeed > 0 && item.images.size > 1) {
        // Keyed on item and pagerState, so a new slider item cancels the running scroll loop and
        // starts a fresh one, and the coroutine is cancelled when the slider leaves composition.
        LaunchedEffect(item, pagerState) { AutoScrollLambda(item, pagerState).invoke(this) }
    }
    HorizontalPager(pagerState, Modifier.fillMaxWidth().testTag("imageSlider")) { page ->
        val image = item.images[page]
        // Copied to a local so the null check below can smart-cast it.
        val link = image.link
        // The fixed 180 dp height keeps every page the same size whatever the image ratio, and
        // ContentImage crops the image to fill it.
        ContentImage(
            image.image,
            Modifier.fillMaxWidth().height(180.dp).let { if (link != null) it.clickable(onClick = ShowItemLambda(link, context, 0)) else it },
        )
    }
}

/** The filled button style (PRIMARY). */
@Composable
fun ShowCaption(item: ContentPageButton) {
    val context = LocalContext.current
    // The primary and secondary buttons differ only in Button versus OutlinedButton and in the
    // last argument given to OpenLinkAction.
    Button(OpenLinkAction(context, item, 0), Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = 8.dp)) {
        Text(item.button.text)
    }
}

/** The outlined button style (SECONDARY). */
@Composable
fun ContentPageButtonScreen(item: ContentPageButton) {
    val context = LocalContext.current
    OutlinedButton(OpenLinkAction(context, item, 1), Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = 8.dp)) {
        Text(item.button.text)
    }
}

/** A menu row: it opens its link, or runs [onClick] when the page gives it an action. */
@Composable
fun HeadlineAndMenu(item: MenuItem2, onClick: (() -> Unit)? = null) {
    val context = LocalContext.current
    // An explicit onClick wins over the item's link; with neither, action stays null and the row
    // is not clickable.
    val action = onClick ?: item.link?.let { ShowItemLambda(it, context, 0) }
    // clickable comes before padding in the chain, so the touch area and ripple cover the padded
    // row as well.
    Column(
        Modifier.fillMaxWidth().let { if (action != null) it.clickable(onClick = action) else it }
            .padding(horizontal = Dimens.contentPadding, vertical = 12.dp),
    ) {
        Text(item.text, style = MaterialTheme.typography.subtitle1)
        // The detail line is drawn only when the item has one.
        item.detail?.let { Text(it, style = MaterialTheme.typography.caption) }
    }
}

/** The coins widget: the user's coins and vouchers, or a login link. */
@Composable
fun RenderContentPageHeadlineImage(item: LoginState) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        // Only LoggedIn shows the coin and voucher counts; any other LoginState shows the login
        // title.
        if (item is LoggedIn) {
            Text(stringResource(R.string.joeCoinsWidget_coins, item.coins), style = MaterialTheme.typography.h6)
            Text(stringResource(R.string.joeCoinsWidget_vouchers, item.vouchers))
        } else {
            Text(stringResource(R.string.more_loginButtonTitle), style = MaterialTheme.typography.h6)
        }
        // The show-all button appears in either state whenever the item has a link.
        item.link?.let { TextButton(ShowItemLambda(it, context, 0)) { Text(stringResource(R.string.contentPage_showAll)) } }
    }
}

/** The points collector: headline, description and, when logged in, the points. */
@Composable
fun RenderContentPageLinkButtonCaption(item: CustomerStatus) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        Text(item.headline, style = MaterialTheme.typography.h6)
        Text(item.description)
        // Only LoggedIn2 shows points; listOfNotNull drops a missing part, so pointsText "120"
        // with pointsLabel "pts" gives "120 pts", and "120" with no label gives just "120".
        if (item is LoggedIn2) {
            Text(listOfNotNull(item.pointsText, item.pointsLabel).joinToString(" "), style = MaterialTheme.typography.subtitle1)
        }
        item.link?.let { TextButton(ShowItemLambda(it, context, 0)) { Text(stringResource(R.string.contentPage_showAll)) } }
    }
}

/** The modules of a container, one below the other. */
@Composable
fun RenderContentPageRichText(items: List<ContentItem>) {
    // Read once here for every IconButton in the container, since their click lambdas run outside
    // composition.
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        for (item in items) {
            when (item) {
                is Headline -> HeadlineView(item)
                is ContentPageText -> ContentPageTextView(item.text, Modifier)
                is ImageSlider -> ImageSliderView(item)
                is BoosterSlider -> item.boosters.forEach { Text(it.title.resolve()) }
                is ContentSpacer -> Spacer(Modifier.height(item.height))
                is IconButton -> TextButton({ item.link?.let { ComposeScreens.openLink(context, it, false) } }) { Text(item.text.resolve()) }
                is ContentPagePointsWithLabel -> Text("${item.points} ${item.text}")
                is RewardItem -> Column {
                    Text(item.title.resolve(), style = MaterialTheme.typography.subtitle1)
                    // Shows progress as current over needed, e.g. "40 / 100".
                    Text("${item.points.resolve()} / ${item.pointsNecessary.resolve()}")
                    // Dividing by 100 maps the percentage onto the 0 to 1 range the progress
                    // indicator takes.
                    LinearProgressIndicator((item.percent / 100).toFloat(), Modifier.fillMaxWidth())
                }
                is DividerItem -> Divider()
                is AchievementCircleVisualization -> Text("${item.amount} ${item.text}")
                is AchievementProgressbarVisualization -> Column {
                    // The extra text is drawn only when present, above the points.
                    item.additionalText?.let { Text(it) }
                    Text(item.points.toString(), style = MaterialTheme.typography.subtitle1)
                }
                is MilestoneList -> item.milestones.forEach {
                    // listOfNotNull drops a missing part, so a milestone with only reward text
                    // shows it alone, without the ": " separator.
                    Text(listOfNotNull(it.preconditionText, it.rewardText).joinToString(": "))
                }
                is SavingsList -> item.savings.forEach { Text("${it.title} ${it.amount}") }
            }
        }
    }
}

/** An image of the page, loaded from its URL; a grey block stands in while it loads or when it fails. */
@Composable
fun ContentImage(image: app.model.Image, modifier: Modifier) {
    // Coil loads the URL asynchronously, and Crop fills the modifier's bounds and cuts off the
    // overflow, so a caller that fixes the size, as the slider does, gets no empty bands.
    coil.compose.AsyncImage(
        model = image.url,
        contentDescription = image.contentDescription,
        modifier = modifier,
        placeholder = androidx.compose.ui.graphics.painter.ColorPainter(androidx.compose.ui.graphics.Color.LightGray),
        error = androidx.compose.ui.graphics.painter.ColorPainter(androidx.compose.ui.graphics.Color.LightGray),
        contentScale = androidx.compose.ui.layout.ContentScale.Crop,
    )
}
