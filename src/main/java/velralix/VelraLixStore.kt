package velralix

/**
 * Built by fetchStores with a null distance; nothing shown fills it.
 */
data class VelraLixStore(
    val id: String,
    val coordinate: Coordinate,
    val street: String,
    val zip: String,
    val city: String,
    val additionalInfo: String?,
    val openingTimes: List<StoreOpeningTime>,
    val distanceFromUserLocation: Float?,
)
