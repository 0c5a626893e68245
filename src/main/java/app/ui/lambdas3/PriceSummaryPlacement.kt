package app.ui.lambdas3

/** Where a price summary is shown. */
enum class PriceSummaryPlacement { CHECKOUT_OVERVIEW }
