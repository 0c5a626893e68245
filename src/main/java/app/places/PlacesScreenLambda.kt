/*
 * Provides a Compose lambda that draws one of two parts of the places screen, chosen by the
 * constructor used. Kind 0 draws one store inside a Column padded by the PaddingValues passed in,
 * and reacts to the payment sheet state. Kind 1 draws the voucher section of a cart and ignores
 * its first argument. The primary constructor is private, and each secondary constructor sets
 * exactly the callbacks that its branch reads with !!, so those assertions hold as long as kind
 * and callbacks stay paired.
 */
package app.places

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.flow.EmptyState
import app.flow.ErrorState
import app.flow.LoadingState
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.model.Cart
import app.ui.ActionButton
import app.ui.ContentBlockAction
import app.ui.HandleEvent
import app.ui.LoadingIndicator
import app.ui.SectionHeader
import app.ui.VoucherRow
import app.places.eventOf

class PlacesScreenLambda private constructor(
    private val kind: Int,
    private val state: Any,
    private val onRetry: (() -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null,
    private val placeId: String? = null,
    private val title: String? = null,
    private val onSelect: ((Any, Any) -> Unit)? = null,
    private val onSelectVoucher: ((Any) -> Unit)? = null,
    private val onRemove: ((Any) -> Unit)? = null,
    private val onEdit: ((Any) -> Unit)? = null,
    private val onOpen: ((Any) -> Unit)? = null,
    private val onClose: ((Any) -> Unit)? = null,
) : Function3<Any, Composer, Int, Unit> {

    // Scaffold content showing the selected store
    constructor(
        state: PaymentSheetContent,
        onRetry: () -> Unit,
        placeId: String,
        title: String,
        onSelect: (Any, Any) -> Unit,
        onDismiss: () -> Unit,
    ) : this(
        0,
        state,
        onRetry = onRetry,
        onDismiss = onDismiss,
        placeId = placeId,
        title = title,
        onSelect = onSelect,
    )

    // Lazy list item showing the vouchers of a cart
    constructor(
        cart: Cart,
        onSelectVoucher: (Any) -> Unit,
        onRemove: (Any) -> Unit,
        onEdit: (Any) -> Unit,
        onOpen: (Any) -> Unit,
        onClose: (Any) -> Unit,
    ) : this(
        1,
        cart,
        onSelectVoucher = onSelectVoucher,
        onRemove = onRemove,
        onEdit = onEdit,
        onOpen = onOpen,
        onClose = onClose,
    )

    @Composable
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                var modifier = Modifier.Companion.padding(p1 as PaddingValues)
                Column(modifier = modifier) {
                    when (val paymentstate = state as PaymentSheetContent) {
                        is SuccessState -> {
                            // The store is matched by id against placeId. If nothing matches, the
                            // retry callback is raised as an event and no store block is drawn.
                            val store = paymentstate.data.stores.find { store ->
                                store.id == placeId
                            }
                            if (store != null) {
                                // The selection flag is true only when placeId equals
                                // temporarySelectedStoreId in the success data.
                                ContentBlockAction(
                                    store,
                                    placeId == paymentstate.data.temporarySelectedStoreId,
                                    title!!,
                                    onSelect!!,
                                    onDismiss!!,
                                )
                            } else {
                                HandleEvent(eventOf { onRetry!!.invoke() })
                            }
                        }
                        is LoadingState -> {
                            LoadingIndicator(true)
                        }
                        is ErrorState, is EmptyState -> {
                            // Error and empty states raise the same retry event as a missing
                            // store, and any other state subtype leaves the Column empty.
                            HandleEvent(eventOf { onRetry!!.invoke() })
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val cart = state as Cart
                // A null vouchers field draws nothing. Otherwise the header is emitted first, then
                // every voucher, then every coupon, and last the optional action button.
                cart.vouchers?.let { voucherCart ->
                    SectionHeader(voucherCart.title)
                    for (voucher in voucherCart.vouchers) {
                        // Each voucher row passes its first callback to onSelectVoucher and its
                        // second to onRemove, and each lambda captures its own voucher.
                        VoucherRow(
                            voucher.name,
                            voucher.expiresAt,
                            voucher.status,
                            { onSelectVoucher!!.invoke(voucher) },
                            { onRemove!!.invoke(voucher) },
                        )
                    }
                    for (coupon in voucherCart.coupons) {
                        // Coupon rows reuse VoucherRow but route the same two callback positions
                        // to onEdit and onOpen with the coupon.
                        VoucherRow(
                            coupon.name,
                            coupon.expiresAt,
                            coupon.status,
                            { onEdit!!.invoke(coupon) },
                            { onOpen!!.invoke(coupon) },
                        )
                    }
                    // The button appears only when action is non-null, and onClose receives that
                    // action rather than a voucher or a coupon.
                    voucherCart.action?.let { action ->
                        ActionButton(voucherCart.actionLabel, { onClose!!.invoke(action) })
                    }
                }
            }
        }
    }
}
