package app.cart

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CartFragmentAction(
  val fragment: CartFragment,
  val index: Int
) : () -> Unit {
  override fun invoke() {
    // Index 0 goes on to the checkout (or the login first). Index 1 refreshes the cart.
    when (index) {
      0, 1 -> with(fragment) {
        when (index) {
          0 -> viewModel.run {
            viewModelScope.launch(block = CartSyncLambda(this))
            Unit
          }
          else -> viewModel.cartManager.updateCartAsync()
        }
      }
      else -> fragment.viewModelFactory
    }
  }
}
