/*
 * A store finder country with a code, a capital center and bounds, where alpha2Code returns the
 * code unchanged.
 */
package app.model

data class StoreFinderCountry(
    val code: String,
    val capitalCenter: Coordinate,
    val bounds: List<Any>
) {
    val alpha2Code: String get() = code
}
