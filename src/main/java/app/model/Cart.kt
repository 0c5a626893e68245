package app.model

data class Cart(
    val id: String,
    val priceInfo: PriceInfo,
    val priceInfoDisplay: PriceInfoDisplay,
    val crates: CrateList?,
    val sections: List<CartSection>,
    val distributionAddress: CartAddress?,
    val billingAddress: CartAddress?,
    val dateTimeWindow: DateTimeWindow?,
    val vouchers: VoucherCart?,
    val discountCollector: DiscountCollectorEcom?,
    val notifications: List<Any>,
    val bannerNotification: String?,
    val clientHelpers: ClientHelpers,
    val validation: CartValidation,
    /** The tag manager container the checkout loads its consent script for. */
    val googleTagManagerId: String? = null,
) {
    // Maps each failed checkout step to its message
    fun toMap(): Map<*, *> {
        // If a step appears twice, associate keeps the later message; no failed steps gives an
        // empty map.
        return validation.failedCheckoutSteps.associate { it.step to it.message }
    }
}
