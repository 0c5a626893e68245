package app.model

/** The crate (deposit) choice of a cart. */
data class CrateList(
    val headline: String,
    val checkboxLabel: String,
    val infoText: String?,
    val isDepositDesired: Boolean,
)
