/*
 * Renders an article's additional-info section as Compose UI. showInfo draws an optional title and
 * passes each body item to showItem, which picks the title, text, table, bullet-list, author or
 * image renderer by the item's subtype. showInfo also estimates how long the body is, and adds a
 * toggle from showExpandButton when the body is long or marked collapseCompletely. Both functions
 * share one MutableState<Boolean>. While that state is true the body is clipped to 100dp, or to
 * 0dp, with a gradient fade; the button flips the state and rotates its arrow.
 */
package app.article.info

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import at.billa.international.czech.R
import app.model.ArticleDetailAdditionalInfo
import app.model.ArticleInfoStyle
import app.model.ImageList
import app.model.InfoBody
import app.model.InfoBodyImageText
import app.model.InfoBodyList
import app.model.InfoBodyTable
import app.model.InfoBodyText
import app.model.InfoBodyTitle
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.ComposeScreens
import app.ui.colors.LocalAppColors
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.flowlayout.FlowRow
import kotlinx.coroutines.launch

@Composable
fun showInfo(info: ArticleDetailAdditionalInfo) {
    // Rough length estimate: one per item, plus one per 100 characters of each text (integer
    // division), plus each list entry and table row. Example: a title, a 250-character text and a
    // 4-entry list give 3 + 2 + 4 = 9, which exceeds 6 and shows the button.
    val itemCount = info.bodyItems.size +
            info.bodyItems.filterIsInstance<InfoBodyText>().sumOf { it.text.length / 100 } +
            info.bodyItems.filterIsInstance<InfoBodyList>().sumOf { it.items.size } +
            info.bodyItems.filterIsInstance<InfoBodyTable>().sumOf { it.rows.size }
    // A collapseCompletely section always gets a button, whatever the estimate says.
    val shouldShowButton = itemCount > 6 || info.collapseCompletely
    // Remembered on first composition, so later changes to info.isCollapsed don't reset it. The
    // section starts clipped only when the data asks for it and a button exists to undo it; a true
    // value means the body is clipped.
    val isExpanded = remember {
        mutableStateOf(info.isCollapsed && shouldShowButton)
    }

    // While collapsed, the body is clipped to a fixed height (or hidden entirely)
    val bodyModifier = when {
        // A false flag leaves the body at its natural height. Because of the branch order, the
        // collapseCompletely check only applies while the flag is true.
        !isExpanded.value -> Modifier
        info.collapseCompletely -> Modifier.height(0.dp)
        else -> Modifier.height(100.dp)
    }.fillMaxWidth()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.screen)
            .background(LocalAppColors.current.primary())
    ) {
        if (info.title.isNotBlank()) {
            ComposeScreens.TitleText(
                text = info.title,
                modifier = Modifier
                    .padding(horizontal = Dimens.content)
                    .padding(top = Dimens.content, bottom = Dimens.screen)
            )
        }

        // BottomCenter alignment places the fade overlay on the lower edge of the clipped column.
        Box(contentAlignment = Alignment.BottomCenter) {
            Column(modifier = bodyModifier) {
                // Keying on the flag makes Compose drop and recreate the item composables,
                // together with anything they remember, each time the section is toggled.
                key(isExpanded.value) {
                    info.bodyItems.forEach { item -> showItem(item) }
                }
            }

            // Fade out the bottom of the clipped body
            if (isExpanded.value && !info.collapseCompletely) {
                // The gradient runs over 24dp from transparent to the section background, so
                // clipped text fades out. It is skipped in the 0dp case, where nothing is visible
                // to fade.
                val fadeColor = LocalAppColors.current.primary()
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    fadeColor.copy(alpha = 0f),
                                    fadeColor.copy(alpha = 0.5f),
                                    fadeColor
                                )
                            )
                        )
                )
            }
        }

        // With no button, a spacer supplies the bottom spacing instead.
        if (shouldShowButton) {
            showExpandButton(isExpanded)
        } else {
            Spacer(Modifier.height(Dimens.content))
        }
    }
}

/**
 * The caller owns the state; this composable only flips it and animates the arrow to match.
 */
@Composable
fun showExpandButton(isExpanded: MutableState<Boolean>) {
    val coroutineScope = rememberCoroutineScope()
    // startRotation is recomputed on every recomposition, while the Animatable below keeps the
    // value from its first composition. So the arrow starts at 0 degrees when the body is clipped
    // and at 180 when it is open.
    val startRotation = if (isExpanded.value) 0f else 180f
    val rotation = remember {
        Animatable(startRotation)
    }
    // A true (clipped) flag shows the show-more text; a false flag shows the show-less text.
    val buttonText = stringResource(
        if (isExpanded.value) R.string.ArticleInformation_ShowMoreButton
        else R.string.ArticleInformation_ShowLessButton
    )

    // The whole row is the tap target, and indication = null removes the press ripple.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The click lambda captures startRotation from the composition before the toggle,
                // so it animates to the opposite angle. From a clipped state startRotation is 0
                // and the target is 180; after recomposition startRotation is 180, and the next
                // click targets 0.
                isExpanded.value = !isExpanded.value
                coroutineScope.launch {
                    rotation.animateTo(180f - startRotation)
                }
            }
            .padding(top = 24.dp, bottom = 16.dp)
    ) {
        ComposeScreens.showThemedTextWithFlag(
            text = buttonText,
            color = AppTheme.colors.text
        )
        // The arrow uses the same tint as the label. Its rotation follows the Animatable, so it
        // points down while clipped and up once open.
        Image(
            painter = painterResource(id = R.drawable.arrow_down_24px),
            contentDescription = null,
            modifier = Modifier
                .width(24.dp)
                .height(24.dp)
                .padding(start = Dimens.screen)
                .rotate(rotation.value),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppTheme.colors.text)
        )
    }
}

@Composable
fun showItem(item: InfoBody) {
    // Blank titles and texts, and empty tables and lists, render nothing. Any InfoBody subtype not
    // listed here is silently ignored.
    when (item) {
        is InfoBodyTitle -> if (item.text.isNotBlank()) showTitle(item)
        is InfoBodyText -> if (item.text.isNotBlank()) showText(item)
        is InfoBodyTable -> if (item.rows.isNotEmpty()) showTable(item)
        is InfoBodyList -> if (item.items.isNotEmpty()) showBulletList(item.items)
        is InfoBodyImageText -> showAuthor(item)
        is ImageList -> showImage(item)
        else -> Unit
    }
}

@Composable
fun showTitle(item: InfoBodyTitle) {
    ComposeScreens.showThemedTextWithFlag(
        text = item.text,
        modifier = Modifier
            .padding(horizontal = Dimens.content)
            .padding(top = 20.dp)
    )
}

@Composable
fun showText(item: InfoBodyText) {
    // Because when is used as an expression, it must cover every ArticleInfoStyle, so a new style
    // fails to compile until it gets a color. DEFAULT and LABEL share the muted color.
    val textColor = when (item.style) {
        ArticleInfoStyle.DEFAULT -> LocalAppColors.current.muted()
        ArticleInfoStyle.BOLD -> AppTheme.colors.secondary
        ArticleInfoStyle.LABEL -> LocalAppColors.current.muted()
    }
    ComposeScreens.StyledText(
        text = item.text,
        modifier = Modifier
            .padding(horizontal = Dimens.content)
            .padding(top = Dimens.gap)
            .fillMaxWidth(),
        16f,
        color = textColor
    )
}

@Composable
fun showTable(item: InfoBodyTable) {
    Spacer(Modifier.height(12.dp))
    // Row backgrounds alternate: even indices (0, 2, ...) use primary and odd ones use alternate,
    // so the first row matches the section background.
    item.rows.forEachIndexed { index, row ->
        val bgColor = if (index % 2 == 0) LocalAppColors.current.primary() else LocalAppColors.current.alternate()
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor)
                .padding(horizontal = Dimens.content, vertical = 12.dp)
        ) {
            // A missing left cell becomes an empty string, so the left column is always laid out.
            // With all three cells present, the 2:1:1 weights give the left cell half of the width
            // left over after the spacer.
            val left = row.leftCell ?: ""
            val middle = row.middleCell
            val right = row.rightCell
            // Header rows use the clickable text style and other rows use plain labels; both
            // follow the same column weights.
            if (row.isHeader) {
                ComposeScreens.showClickableText(left, Modifier.weight(2f), textAlign = TextAlign.Left)
                middle?.let {
                    ComposeScreens.showClickableText(it, Modifier.weight(1f), textAlign = TextAlign.Left)
                }
                right?.let {
                    Spacer(Modifier.padding(horizontal = Dimens.gap))
                    ComposeScreens.showClickableText(it, Modifier.weight(1f), textAlign = TextAlign.Left)
                }
            } else {
                ComposeScreens.TextLabel(left, Modifier.weight(2f), textAlign = TextAlign.Left)
                middle?.let {
                    ComposeScreens.TextLabel(it, Modifier.weight(1f), textAlign = TextAlign.Left)
                }
                right?.let {
                    Spacer(Modifier.padding(horizontal = Dimens.gap))
                    ComposeScreens.TextLabel(it, Modifier.weight(1f), textAlign = TextAlign.Left)
                }
            }
        }
    }
}

@Composable
fun showAuthor(item: InfoBodyImageText) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.content)
            .padding(horizontal = Dimens.content)
    ) {
        val image = item.image
        // Coil loads the image asynchronously from its URL. It is shown in a fixed 48dp square
        // with Fit scaling, so the row height doesn't depend on the image.
        val painter = rememberAsyncImagePainter(image.url)
        Image(
            painter = painter,
            contentDescription = image.description,
            modifier = Modifier
                .width(48.dp)
                .height(48.dp),
            contentScale = ContentScale.Fit
        )
        // The label appears only when a title is present.
        item.title?.let {
            ComposeScreens.TextLabel(
                text = it,
                modifier = Modifier.padding(start = Dimens.content),
                color = LocalAppColors.current.muted()
            )
        }
    }
}

@Composable
fun showBulletList(items: List<String>) {
    Spacer(Modifier.height(12.dp))
    // Each entry is prefixed with a bullet and two spaces and indented by Dimens.bullet. The 12dp
    // spacer above separates the list from the previous item.
    items.forEach { bullet ->
        ComposeScreens.Text(
            text = "•  $bullet",
            modifier = Modifier.padding(start = Dimens.bullet)
        )
    }
}

@Composable
fun showImage(images: ImageList) {
    // FlowRow wraps images onto new lines once the width is used up, with the same spacing between
    // images and between lines.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.content)
            .padding(horizontal = Dimens.content),
        mainAxisSpacing = Dimens.screen,
        crossAxisSpacing = Dimens.screen
    ) {
        // The images get no size modifier, so each one takes its loaded painter's own size.
        images.images.forEach { image ->
            Image(
                painter = rememberAsyncImagePainter(image.url),
                contentDescription = image.description
            )
        }
    }
}
