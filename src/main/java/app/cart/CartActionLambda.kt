/*
 * Routes one cart UI callback to a message, voucher handling, an action or a link, chosen by the
 * index fixed at construction. CartComposeLambda creates one instance for each index.
 */
package app.cart

import app.actions.CodeVoucherAction
import app.model.CodeVoucher
import app.model.Link
import app.model.Voucher
import app.navigation.CartEntryPoint
import app.ui.cart.showMessage
import app.util.ComposeUtils
import app.voucher.VoucherAction

class CartActionLambda(val fragment: CartFragment, val index: Int) :
  (Any?) -> Unit {
  /**
   * Indices 0 and 2 need a non-null string and throw otherwise. Index 1 ignores null.
   */
  fun invoke(s: String?) {
    with(fragment) {
      when (index) {
        0 -> showMessage(this, s!!)
        1 -> if (s != null) viewModel.cartManager.invalidateVoucher(s)
        else -> viewModel.cartManager.addVoucher(s!!)
      }
    }
  }

  override fun invoke(p1: Any?) {
    when (index) {
      in 0..2 -> invoke(p1 as String?)
      3 -> ComposeUtils.performAction(
        fragment.requireContext(),
        CartEntryPoint,
        VoucherAction(p1 as Voucher, 2)
      )
      4 -> ComposeUtils.performAction(
        fragment.requireContext(),
        CartEntryPoint,
        CodeVoucherAction(p1 as CodeVoucher, 17)
      )
      5 -> ComposeUtils.openLink(fragment.requireContext(), p1 as Link, true)
      else -> fragment.viewModel.cartManager.extendVoucher(p1 as Boolean)
    }
  }
}
