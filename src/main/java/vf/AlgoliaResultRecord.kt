package vf

/** One article the search found: its record id, what the result row shows and the sku its details open by. */
data class AlgoliaResultRecord(
    val objectID: String,
    val sku: String,
    val name: String,
    val brand: String? = null,
    val price: String? = null,
    val imageUrl: String? = null,
)
