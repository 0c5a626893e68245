/*
 * Shows a voucher detail as a horizontal pager of ticket cards and ties each card's button to the
 * cart. VoucherDetailScreen reads CartStateHolder's cart state to learn which vouchers are already
 * in the cart. It gives each page a VoucherTicket with that flag and a callback. The ticket only
 * reports the flag back; the screen then adds or invalidates the voucher through CartStateHolder.
 */
package app.voucher.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.flow.Success
import app.model.Cart
import app.model.VoucherDetail
import app.model.VoucherDetailItem
import at.billa.international.czech.R
import cart.CartStateHolder
import components.ContentImage
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import voucher.ui.DashedLineDrawScope
import voucher.ui.SemanticsConfigurator
import voucher.ui.TicketShape

/** The vouchers as tickets the user swipes through, starting at the selected one. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VoucherDetailScreen(detail: VoucherDetail, cartManager: CartStateHolder) {
    // The pager opens on selectedPosition, or on the first voucher when that is null. The start
    // page is read only when the state is first remembered, while the page count follows the
    // vouchers list.
    val pagerState = rememberPagerState(detail.selectedPosition ?: 0) { detail.vouchers.size }
    val cartState by cartManager.cartState.collectAsState()
    // Holds item vouchers' ids, dropping null ids, plus code vouchers' codes. While the cart is
    // not a loaded Cart, or has no vouchers, the list is empty and every ticket offers to redeem.
    val inCart = ((cartState as? Success<*>)?.data as? Cart)?.vouchers
        ?.let { v -> v.items.mapNotNull { it.id } + v.codeItems.map { it.code } }.orEmpty()
    HorizontalPager(pagerState, Modifier.fillMaxWidth().background(MaterialTheme.colors.primary)) { page ->
        val voucher = detail.vouchers[page]
        VoucherTicket(voucher, voucher.id in inCart) { redeemed ->
            val id = voucher.id ?: return@VoucherTicket
            // A voucher without an id returned above and changes nothing. Otherwise an in-cart
            // voucher is invalidated, and any other is added by its id.
            if (redeemed) cartManager.invalidateVoucher(id) else cartManager.addVoucher(id)
        }
    }
}

/**
 * One voucher in its ticket shape: title and validity above the notches, a dashed line, then the
 * barcode and the fine print; the button puts it into the cart, or takes it out again.
 */
@Composable
private fun VoucherTicket(voucher: VoucherDetailItem, redeemed: Boolean, onRedeem: (Boolean) -> Unit) {
    Column(
        Modifier.padding(16.dp).fillMaxWidth().testTag("voucherTicket")
            .clip(TicketShape(12f, CornerSize(12.dp))).background(Color.White).padding(16.dp),
    ) {
        Text(voucher.title, style = MaterialTheme.typography.h6)
        voucher.description?.let { Text(it) }
        voucher.validUntil?.let {
            // Counts whole days from now to validUntil, truncated and never negative: 36 hours
            // ahead gives 1, and an expired voucher gives 0. The count is taken at composition and
            // does not refresh with time alone.
            val days = ChronoUnit.DAYS.between(LocalDateTime.now(), it).toInt().coerceAtLeast(0)
            Text(pluralStringResource(R.plurals.voucher_daysRemaining, days, days), Modifier.semantics(properties = SemanticsConfigurator.variantZero))
        }
        Spacer(Modifier.height(24.dp).fillMaxWidth().drawBehind { DashedLineDrawScope(8f, 4f, 2f, Color.Gray.value).invoke(this) })
        voucher.barcode?.let { ContentImage(it, Modifier.fillMaxWidth().height(90.dp)) }
        voucher.finePrintTitle?.let { Text(it, style = MaterialTheme.typography.subtitle2) }
        voucher.finePrint?.let { Text(it, style = MaterialTheme.typography.caption) }
        // The button passes the current flag, so it removes the voucher when true and redeems it
        // when false; the label follows the same flag.
        Button({ onRedeem(redeemed) }, Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(stringResource(if (redeemed) R.string.voucher_remove else R.string.voucher_redeem))
        }
    }
}
