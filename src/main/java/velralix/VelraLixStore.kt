package velralix

/**
 * Built by fetchStores with a null distance; StoresViewModel fills it, in km, from the user's location.
 */
data class VelraLixStore(
    val id: String,
    val coordinate: Coordinate,
    val street: String,
    val zip: String,
    val city: String,
    val additionalInfo: String?,
    val openingTimes: List<StoreOpeningTime>,
    val distance: Float?,
)
