package velralix

/** Where a click-and-collect store stands. */
data class Coordinate(val latitude: Double, val longitude: Double)
