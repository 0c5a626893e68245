package cynetix

/** What the unavailable-products step tells its screen. */
sealed class UnavailableState

/** No unavailable product is left in the cart: the step is done. */
object CartRefreshSignal : UnavailableState()
