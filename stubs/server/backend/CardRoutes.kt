// Stand-in for the app's own backend (tests only): the plastic loyalty card of the caller's account, the
// countries it is sent to, and its order. A guest gets the logged-out state with an info view that leads to
// the login; an account can order once, to a complete address in one of the countries.
package backend

import backend.BackendServer.Reply
import backend.ContentState.Companion.PROFILE_LINK
import java.util.concurrent.ConcurrentHashMap

class CardState {

    /** An account's card: CAN_BE_ORDERED, CAN_NOT_BE_ORDERED or IS_ORDERED, and the address it goes to. */
    class Card(var state: String, var address: Map<String, Any?>?)

    /** Cards by the e-mail of their account; an account without one can order. */
    val cards = ConcurrentHashMap<String, Card>()

    val countries: MutableList<Map<String, String>> = mutableListOf(
        mapOf("countryCode" to "AUT", "countryName" to "Austria"),
        mapOf("countryCode" to "CZE", "countryName" to "Czech Republic"),
        mapOf("countryCode" to "SVK", "countryName" to "Slovakia"),
    )
}

internal fun BackendServer.cardRoutes() {
    fun account(call: BackendServer.Call) = call.cookies["sid"]?.let { state.sessions[it] }
    fun card(email: String) = state.card.cards.getOrPut(email) { CardState.Card("CAN_BE_ORDERED", null) }

    routes["GET api/v1/plasticCard"] = { call ->
        val email = account(call)
        if (email == null) {
            Reply(200, mapOf(
                "state" to "LOGGED_OUT",
                "infoView" to mapOf(
                    "image" to mapOf("url" to "${url}images/card.png"),
                    "title" to "Log in to order your card",
                    "subtitle" to "The plastic card is sent to your address.",
                    "action" to mapOf("title" to "Log in", "link" to mapOf("url" to PROFILE_LINK)),
                ),
            ))
        } else {
            val card = card(email)
            Reply(200, mapOf("state" to card.state, "address" to card.address))
        }
    }
    routes["GET api/v1/plasticCard/countries"] = { Reply(200, state.card.countries) }
    // Orders the card: only for an account that can order, to a complete address in a known country.
    routes["POST api/v1/plasticCard"] = { call ->
        val email = account(call)
        val address = call.json()["address"] as? Map<*, *>
        val codes = state.card.countries.map { it["countryCode"] }
        when {
            email == null -> Reply(401, mapOf("errorMessage" to "Not logged in"))
            card(email).state != "CAN_BE_ORDERED" -> Reply(409, mapOf("errorMessage" to "The card can't be ordered"))
            address == null || listOf("street", "zip", "city").any { (address[it] as? String).isNullOrBlank() } ->
                Reply(400, mapOf("errorMessage" to "Incomplete address"))
            address["country"] !in codes -> Reply(400, mapOf("errorMessage" to "Unknown country"))
            else -> {
                card(email).apply {
                    state = "IS_ORDERED"
                    this.address = address.mapKeys { it.key as String }
                }
                Reply(204)
            }
        }
    }
}
