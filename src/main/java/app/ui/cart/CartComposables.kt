/*
 * Renders the cart screen from a CartState. CartComposables picks a branch by state, and on
 * success hands the cart and callbacks to CartContent, which builds one lazy list: the cart lines,
 * an optional collapsible voucher block, then the price summary with checkout. VoucherRow and
 * AddVoucher build the voucher block's lines. The untyped (Any?) callbacks are wrapped in
 * ClickActionLambda, SecondaryClickActionLambda or plain lambdas before they reach a row. The
 * state held here is the voucher block's expanded flag and the typed code, both kept by
 * rememberSaveable, plus the row list cached per cart.
 */
package app.ui.cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cart.CartFailure
import app.cart.CartState
import app.cart.CartSuccess
import app.cart.ClickActionLambda
import app.cart.Empty
import app.cart.SecondaryClickActionLambda
import app.model.Article
import app.model.Cart
import app.model.PriceSummaryItem
import app.shoppingcart.ui.cartListItems
import app.shoppingcart.ui.LazyCartItemsLambda
import app.shoppingcart.ui.SemanticsTagLambda
import at.billa.international.czech.R
import cart.QuantityUpdate

/**
 * The cart screen: loading, an empty cart, a failed load with retry, or the cart with its lines,
 * vouchers, totals and the way on to the checkout. The callbacks come positionally from
 * CartComposeLambda.
 */
@Composable
fun CartComposables(
    state: CartState,
    isTablet: Boolean,
    onQuantityChange: (Any?, Any?) -> Unit,
    onArticleClick: (Any?) -> Unit,
    onInvalidateVoucher: (Any?) -> Unit,
    onAddVoucher: (Any?) -> Unit,
    onVoucherClick: (Any?) -> Unit,
    onCodeVoucherClick: (Any?) -> Unit,
    onLinkClick: (Any?) -> Unit,
    onFieldOfView: (Any?, Any?) -> Unit,
    onExtendVoucher: (Any?) -> Unit,
    onCheckout: () -> Unit,
    onShowMessage: (Any?) -> Unit,
    onRetry: () -> Unit,
) {
    // Tablets get 48dp of side padding and phones 16dp; the same value goes on into CartContent
    // for the voucher and summary blocks.
    val padding = if (isTablet) 48.dp else 16.dp
    // A state that is not CartSuccess, Empty or CartFailure falls to the last branch and shows the
    // spinner, so a new CartState subtype appears as loading until it gets its own branch.
    when (state) {
        is CartSuccess -> CartContent(
            state.cart, padding, onQuantityChange, onArticleClick, onInvalidateVoucher, onAddVoucher,
            onVoucherClick, onCodeVoucherClick, onLinkClick, onExtendVoucher, onCheckout, onShowMessage,
        )
        // Empty is matched by equality, not by type, so it is a single object.
        Empty -> Column(Modifier.fillMaxSize().padding(padding).testTag("emptyCartMessage")) {
            Text(stringResource(R.string.CartOverview_EmptyCart_Title), style = MaterialTheme.typography.h1)
            Text(stringResource(R.string.CartOverview_EmptyCart_Subtitle))
        }
        is CartFailure -> Column(Modifier.fillMaxSize().padding(padding)) {
            Text(stringResource(R.string.CartOverview_Error))
            Button(onClick = onRetry, modifier = Modifier.testTag("cartRetry")) { Text(stringResource(R.string.CartOverview_Retry)) }
        }
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.testTag("cartLoading"))
        }
    }
}

/**
 * Lays out one LazyColumn: an item per entry of cartListItems(cart), then the whole voucher block
 * as a single item when the cart has vouchers, and last the summary item with the checkout button.
 */
@Composable
private fun CartContent(
    cart: Cart,
    padding: androidx.compose.ui.unit.Dp,
    onQuantityChange: (Any?, Any?) -> Unit,
    onArticleClick: (Any?) -> Unit,
    onInvalidateVoucher: (Any?) -> Unit,
    onAddVoucher: (Any?) -> Unit,
    onVoucherClick: (Any?) -> Unit,
    onCodeVoucherClick: (Any?) -> Unit,
    onLinkClick: (Any?) -> Unit,
    onExtendVoucher: (Any?) -> Unit,
    onCheckout: () -> Unit,
    onShowMessage: (Any?) -> Unit,
) {
    // The rows are rebuilt only when a cart unequal to the previous one arrives.
    val rows = remember(cart) { cartListItems(cart) }
    // One item factory serves every index; its lambdas forward a typed article, an article with
    // its QuantityUpdate, or a message string to the untyped callbacks.
    val itemRow = LazyCartItemsLambda(
        rows, true, { article: Article -> onArticleClick(article) },
        { article: Article, update: QuantityUpdate -> onQuantityChange(article, update) },
        { message: String -> onShowMessage(message) },
    )
    LazyColumn(Modifier.fillMaxSize().testTag("cartList")) {
        items(rows.size) { index -> itemRow(this, index) }
        // Null vouchers add no item, so neither the voucher title nor the code field appears.
        cart.vouchers?.let { vouchers ->
            item {
                // Starts expanded and survives recreation; the toggle is local, and
                // onExtendVoucher only learns the new value.
                var expanded by rememberSaveable { mutableStateOf(true) }
                Column(Modifier.fillMaxWidth().padding(horizontal = padding, vertical = 8.dp)) {
                    Text(
                        vouchers.title,
                        Modifier.fillMaxWidth().clickable {
                            expanded = !expanded
                            // This passes the value after the flip, for example false right after
                            // the user collapses the section.
                            onExtendVoucher(expanded)
                        },
                        style = MaterialTheme.typography.h2,
                    )
                    if (expanded) {
                        // Each voucher gets two wrappers around different callbacks: 0 marks the
                        // row click and 1 marks the remove icon, which goes to onInvalidateVoucher
                        // for both voucher kinds.
                        vouchers.items.forEach { voucher ->
                            VoucherRow(voucher.title, ClickActionLambda(onVoucherClick, voucher, 0), ClickActionLambda(onInvalidateVoucher, voucher, 1))
                        }
                        // A code voucher shows its code after its title, so "Summer" with code
                        // "ABC1" reads "Summer (ABC1)".
                        vouchers.codeItems.forEach { codeVoucher ->
                            VoucherRow(
                                codeVoucher.title + " (" + codeVoucher.code + ")",
                                SecondaryClickActionLambda(onCodeVoucherClick, codeVoucher, 0),
                                SecondaryClickActionLambda(onInvalidateVoucher, codeVoucher, 1),
                            )
                        }
                        AddVoucher(vouchers.buttonLabel, onAddVoucher)
                        // Without a web view title, the button shows the raw URL.
                        vouchers.link?.let { link ->
                            TextButton(onClick = { onLinkClick(link) }) { Text(link.webViewTitle ?: link.url) }
                        }
                    }
                }
            }
        }
        item {
            Column(Modifier.fillMaxWidth().padding(horizontal = padding, vertical = 8.dp).testTag("cartSummary")) {
                // Each detailed entry is a summary row cast to a list whose elements must each be
                // a PriceSummaryItem, or the cast throws while composing. Labels and values are
                // laid out in turn, spaced apart.
                cart.priceInfoDisplay.detailed.forEach { row ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        (row as List<*>).forEach { item ->
                            val summary = item as PriceSummaryItem
                            Text(summary.label)
                            Text(summary.value)
                        }
                    }
                }
                Button(onClick = onCheckout, modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag("cartCheckout")) {
                    Text(stringResource(R.string.CartOverview_Checkout))
                }
            }
        }
    }
}

@Composable
private fun VoucherRow(title: String, onClick: () -> Unit, onRemove: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).semantics { SemanticsTagLambda.TAG_11(this) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f))
        IconButton(onClick = onRemove) { Icon(Icons.Filled.Close, null) }
    }
}

@Composable
private fun AddVoucher(buttonLabel: String, onAddVoucher: (Any?) -> Unit) {
    // The typed code survives recreation and is emptied once it has been handed on.
    var code by rememberSaveable { mutableStateOf("") }
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(code, { code = it }, Modifier.weight(1f).testTag("voucherCode"), singleLine = true)
        // Blank input, such as only spaces, keeps the button disabled; other input is sent exactly
        // as typed, surrounding spaces included, and the field is then cleared.
        Button(
            onClick = {
                onAddVoucher(code)
                code = ""
            },
            enabled = code.isNotBlank(),
            modifier = Modifier.padding(start = 8.dp).semantics { SemanticsTagLambda.TAG_10(this) },
        ) { Text(buttonLabel) }
    }
}
