// Stand-in for the app's own backend (tests only): click and collect. The stores where an order can be
// collected, held in memory, and the store each cart is to be collected at (until a delivery address is
// chosen, CheckoutRoutes, or delivery, CartRoutes); every cart answer then carries that store as its distribution address.
package backend

import backend.BackendServer.Reply
import java.util.concurrent.ConcurrentHashMap

class ClickAndCollectState {

    /** The click-and-collect stores, as `api/v1/clickAndCollect/stores` sends them. */
    val stores: MutableList<Map<String, Any?>> = mutableListOf(
        store("cc-1", 50.0870, 14.4210, "Na Poříčí 12", "11000", "Praha", "Pick-up counter at the entrance", weekHours("07:00", "21:00")),
        store("cc-2", 49.1951, 16.6068, "Masarykova 3", "60200", "Brno", null, weekHours("08:00", "20:00")),
        store("cc-3", 50.1003, 14.3930, "Dejvická 20", "16000", "Praha", null, weekHours("07:00", "20:00")),
    )

    /** The store each cart (by its id) is to be collected at. */
    val choices = ConcurrentHashMap<String, String>()

    private fun store(
        id: String, lat: Double, long: Double, street: String, zip: String, city: String, info: String?,
        openingTimes: List<Map<String, String>>,
    ) = mapOf(
        "id" to id, "coordinate" to mapOf("lat" to lat, "long" to long), "street" to street, "zip" to zip,
        "city" to city, "additionalInfo" to info, "openingTimes" to openingTimes,
    )
}

internal fun BackendServer.velraLixRoutes() {
    val clickAndCollect = state.clickAndCollect
    val cart = routes.getValue("GET api/v1/shoppingCart")
    // The cart with the store it is to be collected at, if one was chosen (also the cart inside an answer).
    fun withStore(reply: Reply): Reply {
        val body = reply.body as? Map<*, *> ?: return reply
        (body["cart"] as? Map<*, *>)?.let { inner -> return Reply(reply.status, body + ("cart" to withStore(Reply(reply.status, inner)).body), reply.headers) }
        val store = (body["id"] as? String)?.let { clickAndCollect.choices[it] }?.let { id -> clickAndCollect.stores.first { it["id"] == id } } ?: return reply
        val address = mapOf(
            "storeId" to store["id"], "distributionType" to "CLICK_AND_COLLECT", "streetName" to store["street"],
            "postalCode" to store["zip"], "city" to store["city"],
        )
        return Reply(reply.status, body + ("distributionAddress" to address), reply.headers)
    }
    // Every cart answer carries the store (CheckoutRoutes sets the distribution address from a saved address).
    routes.keys.filter { it.contains(" api/v1/shoppingCart") }.forEach { key ->
        val route = routes.getValue(key)
        routes[key] = { call -> withStore(route(call)) }
    }
    routes["GET api/v1/clickAndCollect/stores"] = { Reply(200, clickAndCollect.stores) }
    // Sets the caller's cart to be collected at the store (its service click and collect); another cart's id or an unknown store is refused.
    routes["POST api/v1/clickAndCollect/cart"] = { call ->
        val body = call.json()
        val current = cart(call)
        val cartId = (current.body as Map<*, *>)["id"] as String
        when {
            body["cartId"] != null && body["cartId"] != cartId -> Reply(404, mapOf("errorMessage" to "No such cart"))
            clickAndCollect.stores.none { it["id"] == body["storeId"] } -> Reply(400, mapOf("errorMessage" to "No such store"))
            else -> {
                clickAndCollect.choices[cartId] = body["storeId"] as String
                state.shop.carts.values.first { it.id == cartId }.service = "CLICK_AND_COLLECT"
                withStore(cart(call))
            }
        }
    }
}
