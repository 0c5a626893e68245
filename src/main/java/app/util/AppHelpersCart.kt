/*
 * Draws two cart views from their arguments alone. ShoppingCartItem builds one cart line from
 * CartItemCard (name, availability, delete), CartItemPrice (unit price) and, only on the cart
 * screen itself, CartItemQuantity with its two ActionIconButtons. SectionWarning draws a coloured
 * notice for a cart section. ErrorScreen is the checkout's cart-details page; it switches on an
 * AddressData state between the loaded checkout's price lines, an error with retry, and a spinner.
 * User actions leave only through the callbacks passed in; no state is held here.
 */
package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.flow.AddressData
import app.flow.Success
import app.flow.ThrowableErrorState
import app.model.Article
import app.model.CartItem
import app.model.CartSectionWarning
import app.model.PriceSummaryArticle
import app.model.PriceSummaryItem
import app.shoppingcart.ui.PaymentLoader
import app.shoppingcart.ui.QuantityChangeAction
import app.shoppingcart.ui.ShoppingCartProductConfig
import at.billa.international.czech.R
import checkout.CheckoutUiState
import errors.NetworkError

/**
 * The cart's rows (written once from the lowered ShoppingCartItem, CartItemCard, CartItemPrice,
 * CartItemQuantity, ActionIconButton and SectionWarning of AppHelpers.kt), and the checkout's
 * cart-details screen (ErrorScreen with CheckoutCartDetails of AppHelpers.kt).
 */
object AppHelpers {

    /**
     * One line of the cart: its article, prices and, on the cart itself, the quantity controls.
     * [isEditable] names the article in full in the limit messages (else shortened); [actionIcon]
     * shows those messages.
     */
    @Composable
    fun ShoppingCartItem(
        cartItem: CartItem,
        modifier: Modifier = Modifier,
        price: ShoppingCartProductConfig,
        isEditable: Boolean,
        onItemClick: (Article) -> Unit,
        onIncrease: () -> Unit,
        onDecrease: () -> Unit,
        onDelete: () -> Unit,
        actionIcon: (String) -> Unit,
        highlightColor: String? = null,
    ) {
        // An unpublished product gets no click handler.
        val clickModifier = if (cartItem.isUnpublishedProduct) Modifier else Modifier.clickable { onItemClick(cartItem.product) }
        // The Box lets the optional divider lie over the row's top edge instead of below it.
        Box(modifier) {
            // Clickable comes before background and padding, so the whole padded surface opens the
            // article, not only its text.
            Column(
                clickModifier.fillMaxWidth().background(MaterialTheme.colors.surface)
                    .padding(horizontal = 16.dp, vertical = 8.dp).testTag("shoppingCartProduct")
            ) {
                CartItemCard(cartItem, onDelete)
                CartItemPrice(cartItem)
                // Quantity controls are drawn only on the cart's own rows.
                if (price.shoppingCartProductScreen == PaymentLoader.SHOPPING_CART) {
                    CartItemQuantity(cartItem, isEditable, actionIcon, onIncrease, onDecrease)
                }
            }
            // Parsed on every pass, so a malformed colour string throws here.
            highlightColor?.let { Divider(color = Color(android.graphics.Color.parseColor(it))) }
        }
    }

    /**
     * Shows the name, plus an availability message in the error colour when there is one. The
     * delete icon calls ShoppingCartItem's onDelete, and its description names the article.
     */
    @Composable
    private fun CartItemCard(cartItem: CartItem, onRemove: () -> Unit) {
        val article = cartItem.product
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(article.name, Modifier.testTag("articleName"), style = MaterialTheme.typography.subtitle2)
                article.availabilityInfo?.let {
                    Text(it.message, Modifier.testTag("articleAvailability"), color = MaterialTheme.colors.error)
                }
            }
            IconButton(onClick = onRemove, modifier = Modifier.testTag("shoppingCartRemoveProduct")) {
                Icon(
                    Icons.Filled.Delete,
                    stringResource(R.string.Cart_Overview_Accessibility_RemoveFromCart, article.name),
                )
            }
        }
    }

    @Composable
    private fun CartItemPrice(cartItem: CartItem) {
        // A line without a unit price shows nothing here.
        cartItem.unitPrice?.let {
            Text(it, Modifier.testTag("articleUnitPrice"), style = MaterialTheme.typography.caption)
        }
    }

    /**
     * Lower, quantity and raise, with the line's price. Both buttons are off for an article that
     * can't be added or is unpublished; raising is also off at the maximum or the stock. Reaching
     * a limit is told through [showSnackbar] (QuantityChangeAction).
     */
    @Composable
    private fun CartItemQuantity(
        cartItem: CartItem,
        useArticleName: Boolean,
        showSnackbar: (String) -> Unit,
        onIncrease: () -> Unit,
        onDecrease: () -> Unit,
    ) {
        // A null quantity counts as 0.
        val quantity = cartItem.quantity?.toInt() ?: 0
        val article = cartItem.product
        // ShoppingCartItem's isEditable arrives as useArticleName; when false, both limit messages
        // use truncatedName().
        val articleLabel = if (useArticleName) article.name else article.truncatedName()
        // Both limit texts are built on every composition, whether or not a limit is near, because
        // QuantityChangeAction needs them ready.
        val maxAmountText = stringResource(R.string.Article_MaxAmoutReached, articleLabel)
        val maxAvailabilityText = stringResource(R.string.Article_MaxProductAvailabilityReached, articleLabel)
        // Decrement is off when the article cannot be added or is unpublished. Increment inherits
        // that, and is also off when wouldExceedMaxQuantity or isOutOfStock holds for the current
        // quantity.
        val isDecrementBtnDisabled = !article.canBeAddedToCart || cartItem.isUnpublishedProduct
        val isIncrementBtnDisabled = article.wouldExceedMaxQuantity(quantity) || article.isOutOfStock(quantity) || isDecrementBtnDisabled
        // When the quantity is the minimum, lowering removes the line.
        val decrementHint = if (quantity - article.minQuantity == 0) {
            // This branch runs when the quantity equals minQuantity, for example 1 with a minimum
            // of 1. Quantity 3, or one below the minimum, takes the decrease text.
            stringResource(R.string.Cart_Overview_Accessibility_RemoveFromCart, article.name)
        } else {
            stringResource(R.string.Cart_Overview_Accessibility_DecreaseQuantity, article.name)
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Decrement calls onDecrease directly; only increment is wrapped.
            ActionIconButton(
                painterResource(R.drawable.ic_remove), isDecrementBtnDisabled, decrementHint,
                "shoppingCartDecrementButton", onDecrease,
            )
            Text(
                quantity.toString(), Modifier.width(48.dp).testTag("shoppingCartQuantity"),
                textAlign = TextAlign.Center,
            )
            // Increment goes through QuantityChangeAction, which gets the quantity, both limit
            // texts, the snackbar callback and the decrement-disabled flag along with onIncrease.
            // A disabled IconButton takes no clicks, so the wrapper only runs while increment is
            // enabled.
            ActionIconButton(
                painterResource(R.drawable.ic_add), isIncrementBtnDisabled,
                stringResource(R.string.Cart_Overview_Accessibility_AddToCart, article.name),
                "shoppingCartIncrementButton",
                QuantityChangeAction(quantity, cartItem, showSnackbar, maxAvailabilityText, maxAmountText, isDecrementBtnDisabled, onIncrease),
            )
            // The weighted column takes the remaining width and right-aligns the line price and
            // deposit fee, skipping either when null.
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                cartItem.price?.let { Text(it, Modifier.testTag("articleFullPrice"), style = MaterialTheme.typography.subtitle2) }
                cartItem.depositFee?.let { Text(it, style = MaterialTheme.typography.caption) }
            }
        }
    }

    /** A disabled button is greyed and takes no clicks. */
    @Composable
    private fun ActionIconButton(icon: Painter, isDisabled: Boolean, contentDescription: String, testTag: String, onClick: () -> Unit) {
        // Both the enabled flag and the colours follow isDisabled: a light grey background with a
        // grey icon when off, the secondary colours when on.
        IconButton(
            onClick = onClick,
            enabled = !isDisabled,
            modifier = Modifier.size(40.dp).background(if (isDisabled) Color.LightGray else MaterialTheme.colors.secondary).testTag(testTag),
        ) {
            Icon(icon, contentDescription, tint = if (isDisabled) Color.Gray else MaterialTheme.colors.onSecondary)
        }
    }

    /** A section's warning: its text on its colours. */
    @Composable
    fun SectionWarning(warning: CartSectionWarning, modifier: Modifier = Modifier) {
        // A null backgroundColor falls back to the theme background, while a malformed non-null
        // string makes parseColor throw.
        val background = warning.backgroundColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: MaterialTheme.colors.background
        Row(modifier.fillMaxWidth().background(background).padding(16.dp), horizontalArrangement = Arrangement.Start) {
            // A warning without text still draws its coloured bar with 16dp of padding.
            warning.text?.let { Text(it, Modifier.testTag("sectionWarning")) }
        }
    }

    /**
     * The checkout's cart details: a bar with back, and the checkout state's cart as its lines
     * (amount, name, price) over the detailed price summary; a spinner while loading, the error
     * with retry on a failure.
     */
    @Composable
    fun ErrorScreen(state: AddressData, onRetry: () -> Any, onBack: () -> Any) {
        // The Scaffold's content padding is applied to every branch's modifier, so the body stays
        // clear of the top bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.Checkout_Review_CartDetailsTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { onBack() }, modifier = Modifier.testTag("cartDetailsBack")) {
                            Icon(Icons.Filled.ArrowBack, stringResource(R.string.DigitalWallet_Back))
                        }
                    },
                )
            },
        ) { padding ->
            val modifier = Modifier.padding(padding).fillMaxSize()
            // Only Success and ThrowableErrorState get their own content; any other AddressData
            // shows the spinner.
            when (state) {
                is Success<*> -> {
                    // Success data must be a CheckoutUiState, or the cast throws during
                    // composition.
                    val details = (state.data as CheckoutUiState).cart.priceInfoDisplay
                    // The scroll comes before the padding, so the 16dp inset scrolls with the
                    // content.
                    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                        // Each article entry must be a PriceSummaryArticle. Its amount sits in a
                        // fixed 40dp column, the name takes the rest of the width, and the price
                        // follows.
                        details.articles.forEach { line ->
                            val article = line as PriceSummaryArticle
                            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag("cartDetailsArticle")) {
                                Text(article.amount, Modifier.width(40.dp))
                                Text(article.name, Modifier.weight(1f))
                                Text(article.price)
                            }
                        }
                        // The divider separates the article lines from the detailed summary, whose
                        // rows use the same list-of-PriceSummaryItem layout as the cart screen's
                        // summary.
                        Divider(Modifier.padding(vertical = 8.dp))
                        details.detailed.forEach { row ->
                            Row(Modifier.fillMaxWidth().testTag("cartDetailsPriceSummary"), horizontalArrangement = Arrangement.SpaceBetween) {
                                (row as List<*>).forEach { Text((it as PriceSummaryItem).label); Text(it.value) }
                            }
                        }
                    }
                }
                is ThrowableErrorState -> Column(modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // A NetworkError gets the offline text; any other throwable gets the generic
                    // text, and its own message is not shown.
                    val message = if (state.throwable is NetworkError) R.string.error_short_offline else R.string.error_short_unknown
                    Text(stringResource(message), Modifier.testTag("cartDetailsError"))
                    // onRetry's result is discarded.
                    Button(onClick = { onRetry() }) { Text(stringResource(R.string.error_retry)) }
                }
                else -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}
