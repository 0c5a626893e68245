/*
 * Draws a content page from a list of ContentItem modules inside a pull-to-refresh box. Each
 * module becomes at most one lazy list item. Modules that listItemKind maps to a number are drawn
 * by ListItemContent. Vouchers, articles, the code voucher input, the service banner and the
 * destructive menu item are drawn by the private composables here, which receive the page's
 * callbacks. Cart quantities, favourites and the code voucher state come in on the items, and user
 * actions go out only through the callbacks. Apart from the pull state, the typed voucher code is
 * the only state held here.
 */
package digital.riag.appsolution.contentpage.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.content.AccountWidgetLoggedIn
import app.content.AccountWidgetLoggedOut
import app.content.ArticleItem
import app.content.CodeVoucherInput
import app.content.ContentCardList
import app.content.ContentContainer
import app.content.ContentItem
import app.content.ContentPageButton
import app.content.ContentPageText
import app.content.ContentSpacer
import app.content.Headline
import app.content.HorizontalArticleList
import app.content.ImageSlider
import app.content.ListTitle
import app.content.LoggedIn
import app.content.LoggedIn2
import app.content.LoggedOut
import app.content.LoggedOut2
import app.content.LoyaltyCardLoggedIn
import app.content.LoyaltyCardLoggedOut
import app.content.MenuItem2
import app.content.MenuItemDestructive
import app.content.RichTextItem
import app.content.ServiceBanner
import app.content.VoucherList
import app.contentpage.ErrorState
import app.contentpage.ListItemContent
import app.contentpage.LoadingEvent
import app.contentpage.OpenVoucherOrLoginAction
import app.model.Article
import app.model.DistributionType
import app.theme.Dimens
import at.billa.international.czech.R
import cart.QuantityUpdate
import components.ContentImage
import components.HeadlineAndMenu
import digital.riag.appsolution.models.response.ScrollOrientation
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The content page: its modules in a list the user pulls to refresh. ListItemContent draws the
 * modules it knows; the vouchers, articles, code voucher input, service banner and the logout menu
 * item get the page's callbacks here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContentPageScreen(
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    onPullRefresh: () -> Unit,
    onLogout: () -> Unit,
    contentPageItems: List<ContentItem>,
    refreshing: Boolean,
    shoppingCartEnabled: Boolean,
    category: Boolean,
    updateShoppingListQuantity: (Article, QuantityUpdate) -> Unit,
    updateCartQuantity: (Article, QuantityUpdate) -> Unit,
    voucherUpdate: (Boolean, String) -> Unit,
    showSnackBar: (String) -> Unit,
    onServiceBannerServiceClicked: () -> Unit,
    onServiceBannerTimeslotClicked: () -> Unit,
    resetCodeVoucherState: () -> Unit,
    onAddCodeVoucherClicked: (String) -> Unit,
    onFavoriteClicked: (String, Boolean) -> Unit,
    accessibilityEnabled: Boolean,
    hideMenu: Boolean,
) {
    // Pulling the list calls onPullRefresh. The caller's refreshing flag decides whether the
    // indicator keeps spinning, so the caller must reset it when loading ends.
    val pullRefreshState = rememberPullRefreshState(refreshing, onPullRefresh)
    // The pullRefresh modifier on the box catches the pull gesture over the whole list.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        // The scroll position lives in the caller's listState, so it survives a refresh that
        // replaces contentPageItems.
        LazyColumn(Modifier.fillMaxSize().testTag("contentPageList"), state = listState) {
            contentPageItems.forEach { contentItem ->
                val kind = listItemKind(contentItem)
                // Branch order matters. MenuItem2 is checked before the kind lookup, which would
                // otherwise map it to 17 and draw it, so hideMenu can suppress it.
                // MenuItemDestructive is not affected by hideMenu. With no else branch, an item
                // type matched nowhere adds no list item at all.
                when {
                    contentItem is MenuItem2 && hideMenu -> Unit
                    contentItem is MenuItemDestructive -> item { HeadlineAndMenu(contentItem, onLogout) }
                    // ListItemContent is built with the item and its kind number, then run in this
                    // lazy item's scope.
                    kind != null -> item { ListItemContent(contentItem, kind).invoke(this) }
                    contentItem is VoucherList -> item { VoucherListView(contentItem, voucherUpdate) }
                    contentItem is ArticleItem -> item {
                        ArticleTile(contentItem.article, shoppingCartEnabled, updateCartQuantity, updateShoppingListQuantity, onFavoriteClicked, Modifier.fillMaxWidth())
                    }
                    // A whole horizontal article list fills a single lazy item of the column, with
                    // a nested row that scrolls sideways.
                    contentItem is HorizontalArticleList -> item {
                        LazyRow(Modifier.fillMaxWidth()) {
                            itemsIndexed(contentItem.articles) { _, article ->
                                ArticleTile(article, shoppingCartEnabled, updateCartQuantity, updateShoppingListQuantity, onFavoriteClicked, Modifier.width(180.dp))
                            }
                        }
                    }
                    contentItem is CodeVoucherInput -> item { CodeVoucherInputView(contentItem, onAddCodeVoucherClicked, resetCodeVoucherState) }
                    contentItem is ServiceBanner -> item { ServiceBannerView(contentItem, onServiceBannerServiceClicked, onServiceBannerTimeslotClicked) }
                }
            }
        }
        // Drawn after the list, so it sits on top of it at the top centre.
        PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/** The kind ListItemContent draws [item] as, or null when the page draws it itself. */
private fun listItemKind(item: ContentItem): Int? = when (item) {
    is AccountWidgetLoggedIn -> 0
    is AccountWidgetLoggedOut -> 1
    is ContentSpacer -> 2
    is LoyaltyCardLoggedIn -> 3
    is LoyaltyCardLoggedOut -> 4
    is ListTitle -> 5
    is ContentCardList -> 6
    is LoggedIn -> 7
    is LoggedOut -> 8
    is LoggedIn2 -> 9
    is LoggedOut2 -> 10
    is ContentContainer -> 11
    is RichTextItem -> 12
    is Headline -> 13
    is ImageSlider -> 14
    is ContentPageText -> 15
    is ContentPageButton -> 16
    is MenuItem2 -> 17
    else -> null
}

/** The vouchers of a list; a tile opens the voucher's detail, or the login when the list needs it. */
@Composable
private fun VoucherListView(item: VoucherList, voucherUpdate: (Boolean, String) -> Unit) {
    // LocalContext can only be read during composition, so it is captured here for the click
    // action to use later.
    val context = LocalContext.current
    // One tile builder serves both orientations. It takes the index so the click action gets the
    // position together with the whole voucher list.
    val tiles = @Composable { index: Int, modifier: Modifier ->
        val voucher = item.vouchers[index]
        // A voucher with a null id gets the tag "voucher_null".
        Card(modifier.clickable(onClick = OpenVoucherOrLoginAction(item, context, index, item.vouchers)).testTag("voucher_${voucher.id}")) {
            Column(Modifier.padding(8.dp)) {
                ContentImage(voucher.image, Modifier.fillMaxWidth().padding(bottom = 4.dp))
                Text(voucher.title, style = MaterialTheme.typography.subtitle1)
                voucher.description?.let { Text(it) }
                // The redeem or remove button shows only when the list has no login prompt and the
                // voucher has an id to send.
                if (!item.showLoginButton && voucher.id != null) {
                    // Sends the wanted new state: a voucher already in the cart gives (false, id)
                    // to remove it; any other gives (true, id) to add it.
                    TextButton({ voucherUpdate(!voucher.existsInCart, voucher.id) }) {
                        Text(stringResource(if (voucher.existsInCart) R.string.voucher_remove else R.string.voucher_redeem))
                    }
                }
            }
        }
    }
    // Only HORIZONTAL gives a scrolling row of 200dp tiles. Any other orientation stacks every
    // tile in a plain Column, so all vouchers are composed at once inside one list item.
    if (item.scrollOrientation == ScrollOrientation.HORIZONTAL) {
        LazyRow(Modifier.fillMaxWidth()) {
            itemsIndexed(item.vouchers) { index, _ -> tiles(index, Modifier.width(200.dp).padding(8.dp)) }
        }
    } else {
        Column(Modifier.fillMaxWidth()) {
            item.vouchers.indices.forEach { tiles(it, Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = 8.dp)) }
        }
    }
}

/** An article with its price, the cart and shopping list quantities and the favourite mark. */
@Composable
private fun ArticleTile(
    article: Article,
    shoppingCartEnabled: Boolean,
    updateCartQuantity: (Article, QuantityUpdate) -> Unit,
    updateShoppingListQuantity: (Article, QuantityUpdate) -> Unit,
    onFavoriteClicked: (String, Boolean) -> Unit,
    modifier: Modifier,
) {
    // The padding comes after the caller's modifier, so inside a 180dp tile the card itself is
    // 164dp wide.
    Card(modifier.padding(8.dp).testTag("article_${article.sku}")) {
        Column(Modifier.padding(8.dp)) {
            article.image?.let { ContentImage(it, Modifier.fillMaxWidth().padding(bottom = 4.dp)) }
            Text(article.name, style = MaterialTheme.typography.subtitle1)
            // When the price has no amount, no price line is drawn.
            article.price.amount?.let { Text(it) }
            // A null isFavorite counts as not favourite, so tapping then sends true.
            val favourite = article.isFavorite == true
            TextButton({ onFavoriteClicked(article.sku, !favourite) }) {
                Text(stringResource(if (favourite) R.string.article_favourite_remove else R.string.article_favourite_add))
            }
            // The shopping list row is always shown. The cart row needs both the page flag and the
            // article's own permission.
            QuantityRow(R.string.article_shoppingList, "listQuantity", article.shoppingListQuantity) { updateShoppingListQuantity(article, it) }
            if (shoppingCartEnabled && article.canBeAddedToCart) {
                QuantityRow(R.string.article_cart, "cartQuantity", article.quantity) { updateCartQuantity(article, it) }
            }
        }
    }
}

/**
 * A label row with minus, the count and plus. The label takes the remaining width, pushing the
 * controls to the end. Tests find the parts by tag, tag+"-" and tag+"+".
 */
@Composable
private fun QuantityRow(label: Int, tag: String, quantity: Int, update: (QuantityUpdate) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), Modifier.weight(1f))
        // Minus is disabled at zero, so this row never asks to go below 0. Plus has no upper limit
        // here.
        TextButton({ update(QuantityUpdate.Decrease) }, Modifier.testTag("$tag-"), enabled = quantity > 0) { Text("−") }
        Text(quantity.toString(), Modifier.testTag(tag))
        TextButton({ update(QuantityUpdate.Increase) }, Modifier.testTag("$tag+")) { Text("+") }
    }
}

/** A field for a voucher code and its redeem button; the state shows loading, the error or success. */
@Composable
private fun CodeVoucherInputView(item: CodeVoucherInput, onAddCodeVoucherClicked: (String) -> Unit, resetCodeVoucherState: () -> Unit) {
    // The typed code lives only in this composable's plain remember. It is lost whenever this list
    // item leaves the composition.
    var code by remember { mutableStateOf("") }
    // The redeem state comes from the item, so it changes only when the caller sends a new item.
    val state = item.codeVoucherState
    Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        Text(item.title, style = MaterialTheme.typography.subtitle1)
        OutlinedTextField(
            value = code,
            onValueChange = {
                code = it
                if (state is ErrorState) resetCodeVoucherState()
            },
            modifier = Modifier.fillMaxWidth().testTag("codeVoucherInput"),
            enabled = state !is LoadingEvent,
            isError = state is ErrorState,
        )
        // An error without a message only turns the field red.
        if (state is ErrorState) state.message?.let { Text(it, color = MaterialTheme.colors.error) }
        // The button is hidden while the field is empty. A code of only spaces still shows it and
        // is sent as typed.
        if (code.isNotEmpty()) {
            Button({ onAddCodeVoucherClicked(code) }, enabled = state !is LoadingEvent) { Text(stringResource(R.string.CodeVoucher_Redeem_ButtonText)) }
        }
    }
}

/**
 * The cart's service banner: the service with its address (or the prompt to choose one) opens the
 * service selection; once there is an address, the time slot (or the prompt to book one) opens the
 * time slots.
 */
@Composable
private fun ServiceBannerView(item: ServiceBanner, onServiceClicked: () -> Unit, onTimeslotClicked: () -> Unit) {
    // A null address means no service has been chosen yet. This drives both the caption and
    // whether the time slot part appears.
    val address = item.address
    Row(Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding)) {
        // This when has no else, so every DistributionType needs a branch here.
        val caption = when (address?.distributionType) {
            null -> R.string.Service_Banner_SelectServiceCaption
            DistributionType.DELIVERY -> R.string.Service_Delivery
            DistributionType.CLICK_AND_COLLECT -> R.string.Service_VelraLix
        }
        // For example, Main Street, 5, 1010, Town gives "Main Street 5, 1010 Town". A null street
        // number leaves just the space before the comma.
        val title = address?.let { "${it.streetName} ${it.streetNumber ?: ""}, ${it.postalCode} ${it.city}" }
        ServiceBannerItem(stringResource(caption), title ?: stringResource(R.string.Service_Banner_SelectServiceTitle), onServiceClicked, "serviceBannerService")
        // The time slot can only be picked once there is an address, so without one the service
        // item fills the row alone.
        if (address != null) {
            val date = item.dateTimeWindow?.date
            // Days from today in the device's default zone. A difference of 0 shows Today and 1
            // shows Tomorrow. Any other value, past days included, is formatted, e.g. "Fri 7.3.".
            // No window shows the prompt to pick a slot.
            val day = when (date?.let { it.toEpochDay() - LocalDate.now().toEpochDay() }) {
                null -> stringResource(R.string.Service_Banner_SelectTimeslot)
                0L -> stringResource(R.string.Today)
                1L -> stringResource(R.string.Tomorrow)
                else -> date.format(DateTimeFormatter.ofPattern("EEE d.M."))
            }
            // With no window the subtitle is null, so only the prompt line is drawn.
            ServiceBannerItem(day, item.dateTimeWindow?.timeSlot?.time, onTimeslotClicked, "serviceBannerTimeslot")
        }
    }
}

/**
 * A RowScope extension so weight(1f) can split the banner row equally between the service and time
 * slot items.
 */
@Composable
private fun RowScope.ServiceBannerItem(title: String, subtitle: String?, onClick: () -> Unit, tag: String) {
    // clickable comes before padding, so the padded area is tappable too.
    Column(Modifier.weight(1f).clickable(onClick = onClick).padding(8.dp).testTag(tag)) {
        Text(title, style = MaterialTheme.typography.caption)
        subtitle?.let { Text(it, style = MaterialTheme.typography.subtitle1) }
    }
}
