package app.model

/** The cart's money figures. */
data class PriceInfo(
    val orderValue: Double,
    val depositFees: Double,
    val savings: Double,
    val serviceFees: Double,
    val total: Double,
    val totalVat: Double,
    val currency: String,
    val discounts: List<Discount>,
    val burnedCoins: Int?,
)
