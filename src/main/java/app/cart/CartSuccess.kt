/*
 * Loaded cart state, which onResume re-emits with synced false.
 */
package app.cart

import app.model.Cart

data class CartSuccess(val cart: Cart, val synced: Boolean) : CartState() {
  override fun toString(): String = "Success(cart=$cart, synced=$synced)"
}
