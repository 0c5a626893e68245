/*
 * Groups the store list with an optional provisionally selected store id and an untyped search
 * result pair.
 */
package velralix

data class VelraLixStoresModel(
    val stores: List<VelraLixStore>,
    val temporarySelectedStoreId: String?,
    val searchResult: Pair<*, *>?,
)
