/*
 * Draws one row of a lazy payment methods list, looks up the item by its index and renders it by
 * kind. Payment methods get a row with select and delete actions that shows the view state's error
 * flag. The two add entries become action buttons and the spacer entry draws a fixed gap. Each
 * branch is wrapped in X with its own number and v(false), and a spacer of 0.0f always follows.
 */
package app.payment

import app.auth2.OneTrustUiUtils
import app.cart.CartComposables
import app.common.ComposeUtils
import app.theme.Dimens
import at.billa.international.czech.R
import payment.PaymentMethod
import payment.PaymentMethodsUI

class PaymentMethodsListContent(
    val items: List<PaymentListItem>,
    val viewState: PaymentMethodsUI,
    val onAddCreditCard: () -> Unit,
    val onAddGiftCard: () -> Unit,
    val onMethodSelected: (PaymentMethod) -> Unit,
    val onMethodDeleted: (PaymentMethod) -> Unit,
) : Function4<androidx.compose.foundation.lazy.a_2, Int, t0.n_2, Int, Unit> {

    override fun invoke(itemScope: androidx.compose.foundation.lazy.a_2, index: Int, composer: t0.n_2, changed: Int) {
        var dirty = changed
        // When the caller left the itemScope bits unset, h(itemScope) decides between 4 and 2. The
        // index bits are filled the same way with 32 or 16, depending on f(index).
        if ((changed and 0xe) == 0) {
            dirty = (if ((composer as t0.r_2).h(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if ((composer as t0.r_2).f(index)) 32 else 16
        }
        // Inputs unchanged since the last composition: skip this item
        if ((dirty and 0x2db) == 146 && (composer as t0.r_2).D()) {
            composer.R()
            return
        }
        // The index must lie within items, because an out-of-range index throws here.
        val item = items[index]
        val composerImpl = composer as t0.r_2
        when {
            item is PaymentMethodItem -> {
                composerImpl.X(-81761128)
                OneTrustUiUtils.PaymentMethodItem(
                    item.paymentMethod,
                    PaymentMethodItemAction(onMethodSelected, item, 0),
                    viewState.showPaymentMethodError,
                    PaymentMethodItemAction(onMethodDeleted, item, 1),
                    composerImpl, 0
                )
                composerImpl.v(false)
            }
            item is PaymentListItemAddCreditCard -> {
                composerImpl.X(-81760643)
                // The credit card button follows the item's enabled flag, while the gift card
                // button below always gets false.
                CartComposables.ActionButton(
                    384, 0, composerImpl,
                    p1.b_2.R(R.string.Checkout_Payment_CreditCard_Add, composerImpl),
                    "addCreditCardButton",
                    onAddCreditCard,
                    item.enabled
                )
                composerImpl.v(false)
            }
            // The spacer and gift card entries are matched by equality with PaymentListItemSpacer
            // and PaymentListItemAddGiftCard themselves, not by type checks.
            item == PaymentListItemSpacer -> {
                composerImpl.X(-81760241)
                ComposeUtils.VerticalSpacer(Dimens.itemSpacing, composerImpl, 0, 0)
                composerImpl.v(false)
            }
            item == PaymentListItemAddGiftCard -> {
                composerImpl.X(-81760112)
                CartComposables.ActionButton(
                    384, 2, composerImpl,
                    p1.b_2.R(R.string.GiftCard_AddButton_Text, composerImpl),
                    "addGiftCardButton",
                    onAddGiftCard,
                    false
                )
                composerImpl.v(false)
            }
            else -> {
                composerImpl.X(-81759792)
                composerImpl.v(false)
            }
        }
        ComposeUtils.VerticalSpacer(0.0f, composer, 0, 1)
    }
}
