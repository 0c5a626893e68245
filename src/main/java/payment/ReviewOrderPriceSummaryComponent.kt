package payment

import app.ui.lambdas3.PriceSummaryPlacement

/**
 * Price lines for the review screen; placement defaults to the checkout overview.
 */
internal data class ReviewOrderPriceSummaryComponent(
    val priceSummary: List<PriceSummary>,
    val priceSummaryPlacement: PriceSummaryPlacement = PriceSummaryPlacement.CHECKOUT_OVERVIEW,
    val isSyncing: Boolean,
)
