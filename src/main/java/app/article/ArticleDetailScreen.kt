/*
 * Draws the article detail page in Jetpack Compose. ArticleDetailScreen wraps the content in a
 * Scaffold and passes every callback on to ArticleDetailContent, while SuccessContent lays out a
 * loaded article as one vertical scroll. Cart and shopping-list changes leave through
 * QuantityRow's buttons as QuantityLambda callbacks, each carrying the Article that toArticle
 * builds once. The screen keeps no state beyond remembered values. Quantities, refreshing flags
 * and the favourite flag come from the SuccessState and change only when the caller supplies a new
 * one.
 */
package app.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.article.info.QuantityLambda
import app.model.Article
import app.model.Article2
import app.util.ComposeUtils
import at.billa.international.czech.R
import cart.QuantityUpdate
import coil.compose.rememberAsyncImagePainter

/** The article detail screen: the scaffold (its snackbars) around the content of [state]. */
@Composable
fun ArticleDetailScreen(
    state: ArticleState,
    showLabels: Boolean,
    scaffoldState: ScaffoldState,
    onAddToShoppingList: (Article, QuantityUpdate) -> Unit,
    onAddToCart: (Article, QuantityUpdate) -> Unit,
    onImageClick: (String) -> Unit,
    onFavoriteChanged: (Boolean, String) -> Unit,
    onRetry: () -> Any,
) {
    // Read from the current context on each composition and passed down to size the article image.
    val isTablet = ComposeUtils.isTablet(LocalContext.current)
    // The Scaffold's inner padding goes on to the content. onRetry is wrapped in a lambda so that
    // whatever value it returns is discarded.
    Scaffold(scaffoldState = scaffoldState) { padding ->
        ArticleDetailContent(
            padding, state, scaffoldState, showLabels, isTablet, onAddToShoppingList, onAddToCart, onImageClick,
            onFavoriteChanged, { onRetry() },
        )
    }
}

/**
 * The article: its image (a tap shows it full-screen), badges, name, prices, the favourite toggle,
 * its quantity in the cart or on the shopping list with the buttons that change it, and its info
 * sections.
 */
@Composable
internal fun SuccessContent(
    state: SuccessState,
    scaffoldState: ScaffoldState,
    showLabels: Boolean,
    isTablet: Boolean,
    onAddToShoppingList: (Article, QuantityUpdate) -> Unit,
    onAddToCart: (Article, QuantityUpdate) -> Unit,
    onImageClick: (String) -> Unit,
    onFavoriteChanged: (Boolean, String) -> Unit,
) {
    val details = state.article
    // remember keyed on details rebuilds the Article only when an unequal details value arrives,
    // so every quantity callback shares one instance across recompositions.
    val article = remember(details) { details.toArticle() }
    // The whole page scrolls as one column, and rememberScrollState keeps the position across
    // recompositions.
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        // Without an image the page starts at the badge row. The description falls back to the
        // article name, and a tap hands the image URL to onImageClick.
        details.image?.let { image ->
            Image(
                rememberAsyncImagePainter(image.url),
                contentDescription = image.contentDescription ?: details.name,
                modifier = Modifier.fillMaxWidth().height(if (isTablet) 360.dp else 240.dp).clickable { onImageClick(image.url) },
            )
        }
        Row(Modifier.padding(horizontal = 16.dp)) {
            // Badges are drawn in the order top-left, bottom-left, then price. One top-left and
            // two price badges give three 32 dp icons, and a null badges object gives none.
            details.badges?.let { it.topLeft + it.bottomLeft + it.prices }.orEmpty().forEach { badge ->
                Image(rememberAsyncImagePainter(badge.url), contentDescription = badge.contentDescription, modifier = Modifier.size(32.dp))
            }
            // The tag and then the info badge are shown as text, each only when present.
            listOfNotNull(details.tag, details.infoBadge).forEach { Text(it, Modifier.padding(end = 8.dp)) }
        }
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column the width left after the favourite toggle.
            Column(Modifier.weight(1f)) {
                details.brand?.let { Text(it) }
                Text(details.name)
                // Blank parts are dropped before joining. A piece description "1 pc" with a blank
                // volume label shows just "1 pc", with no separator.
                Text(listOf(details.pieceDescription, details.volumeLabel).filter { it.isNotBlank() }.joinToString(" · "))
            }
            // A null isFavorite counts as not a favourite.
            val favorite = details.isFavorite == true
            // The toggle keeps no state of its own. It reports the new value with the SKU and
            // stays as drawn until details.isFavorite changes.
            IconToggleButton(checked = favorite, onCheckedChange = { onFavoriteChanged(it, details.sku) }) {
                // The icon and its spoken label follow the current state: the remove text while a
                // favourite, the add text otherwise.
                Icon(
                    if (favorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                    contentDescription = stringResource(if (favorite) R.string.Article_FavoriteRemove else R.string.Article_FavoriteAdd),
                )
            }
        }
        Column(Modifier.padding(16.dp)) {
            val price = details.price
            // Each price line appears only when its value is present. The crossed price is struck
            // through, and a discountPercent of 20 shows as "-20 %".
            price.amount?.let { Text(it) }
            price.crossed?.let { Text(it, textDecoration = TextDecoration.LineThrough) }
            price.discountPercent?.let { Text("-$it %") }
            listOfNotNull(price.base, price.promotionText, price.lowestPriceText, price.info).forEach { Text(it) }
            // The availability message needs both showLabels and availability info.
            if (showLabels) details.availabilityInfo?.let { Text(it.message) }
        }
        // The cart row needs both the cart feature and an article that can be added.
        if (state.isShoppingCartEnabled && details.canBeAdded) {
            // The lambda built with 1 fills QuantityRow's decrease slot and the one with 0 fills
            // the increase slot, matching its parameter order.
            QuantityRow(details.quantity, state.isCartRefreshing, R.string.Article_AddToCart,
                QuantityLambda(onAddToCart, article, 1), QuantityLambda(onAddToCart, article, 0))
        }
        // Uses the shopping list's own quantity and refreshing flag, independent of the cart's.
        if (state.isShoppingListEnabled) {
            QuantityRow(state.shoppingListQuantity, state.isRefreshingShoppingListQuantity, R.string.Article_AddToShoppingList,
                QuantityLambda(onAddToShoppingList, article, 1), QuantityLambda(onAddToShoppingList, article, 0))
        }
    }
}

/** The add button while the quantity is 0, else the quantity between its minus and plus buttons. */
@Composable
private fun QuantityRow(quantity: Int, refreshing: Boolean, addLabel: Int, onDecrease: () -> Unit, onIncrease: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // At 0 only the add button shows, wired to the increase callback. From 1 upward, the minus
        // button, the count and the plus button show.
        if (quantity == 0) {
            // Every button here is disabled while refreshing is true, so no tap goes through until
            // the flag clears.
            Button(onClick = onIncrease, enabled = !refreshing) { Text(stringResource(addLabel)) }
        } else {
            OutlinedButton(onClick = onDecrease, enabled = !refreshing) { Text("−") }
            Text("$quantity", Modifier.padding(horizontal = 16.dp))
            OutlinedButton(onClick = onIncrease, enabled = !refreshing) { Text("+") }
        }
    }
}

/** The article as the cart and the shopping list take it. */
fun Article2.toArticle() = Article(
    name = name,
    brand = brand,
    sku = sku,
    image = image,
    pieceDescription = pieceDescription,
    descriptionShort = descriptionShort,
    price = price,
    badges = badges,
    tag = tag,
    infoBadge = infoBadge,
    minQuantity = minimumQuantity,
    maxQuantity = maximumQuantity,
    quantityInStock = quantityInStock,
    quantityStepSize = quantityStepSize,
    volumeLabel = volumeLabel,
    quantity = quantity,
    shoppingListQuantity = shoppingListQuantity,
    medicalLabel = medicalLabel,
    medicalDescription = medicalDescription,
    availabilityInfo = availabilityInfo,
    canBeAddedToCart = canBeAdded,
    factorWeightDisplayer = factorWeightDisplayer,
    isFavorite = isFavorite,
    ageRestriction = ageRestriction,
    depositFee = null,
)
