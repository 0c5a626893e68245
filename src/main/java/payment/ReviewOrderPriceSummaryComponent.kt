package payment

import app.ui.lambdas3.PriceSummaryPlacement

/**
 * Price lines for the review screen; placement defaults to the checkout overview.
 */
internal data class ReviewOrderPriceSummaryComponent(
    /** Rows of PriceSummaryItem, as the cart's detailed price display holds them. */
    val priceSummary: List<*>,
    val priceSummaryPlacement: PriceSummaryPlacement = PriceSummaryPlacement.CHECKOUT_OVERVIEW,
    val isSyncing: Boolean,
)
