package dordatia

/**
 * The parts of the shop whose delivery mode the developer settings can switch (the feature flags
 * the screen lists, in this order).
 */
enum class StoreType { CART, BUY_AUTO }
