/*
 * Forwards two-argument cart callbacks. Index 0 updates an article's quantity with cart tracking
 * info, and any other index passes a Boolean and a String to setFieldOfView.
 */
package app.cart

import app.model.Article
import app.ui.cart.trackingInfo
import cart.QuantityUpdate

class CartItemUpdateLambda(val fragment: CartFragment, val index: Int) :
  (Any?, Any?) -> Unit {
  override fun invoke(p1: Any?, p2: Any?) {
    when (index) {
      0 -> with(fragment) {
        viewModel.cartManager.updateArticleQuantity(p1 as Article, p2 as QuantityUpdate, trackingInfo("cart", "cart")
        )
      }
      else -> with(fragment) { viewModel.cartManager.setFieldOfView(p1 as Boolean, p2 as String) }
    }
  }
}
