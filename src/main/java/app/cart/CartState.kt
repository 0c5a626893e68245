package app.cart

/** What the cart screen shows: nothing loaded yet, loading, an empty cart, the cart, or a failed load. */
abstract class CartState

object CartInitial : CartState()

object Loading : CartState()

object Empty : CartState()

data class CartFailure(val throwable: Throwable) : CartState()
