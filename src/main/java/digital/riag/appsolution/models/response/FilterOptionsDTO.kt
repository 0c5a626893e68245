package digital.riag.appsolution.models.response

/** The services a store offers, one flag each; the store finder's filters match on them. */
data class FilterOptionsDTO(
    val amazonLocker: Boolean = false,
    val bakedGoods: Boolean = false,
    val couponsAccepted: Boolean = false,
    val creditCardAccepted: Boolean = false,
    val deposit: Boolean = false,
    val depositWithCrates: Boolean = false,
    val eFuel: Boolean = false,
    val euroAccepted: Boolean = false,
    val fish: Boolean = false,
    val gasRefill: Boolean = false,
    val meat: Boolean = false,
    val nonFood: Boolean = false,
    val parking: Boolean = false,
    val restaurant: Boolean = false,
    val wlan: Boolean = false,
)
