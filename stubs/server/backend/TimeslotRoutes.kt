// Stand-in for the app's own backend (tests only): delivery time slots. The slots held in memory each take a
// number of carts; a cart books one slot at a time, and a full slot is no longer offered to other carts. The
// cart (CartRoutes) then carries its slot as its date-time window. While the slot service is down, the slots
// can't be read.
package backend

import backend.BackendServer.Reply
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap

class TimeslotState {

    /** A slot on [date] from [from] to [to] (HH:mm), for up to [capacity] carts. */
    class Slot(val date: LocalDate, val from: String, val to: String, val feeText: String, val capacity: Int = 5) {
        val id get() = "$date-$from"
    }

    val slots: MutableList<Slot> = mutableListOf()

    /** The slot each cart (by its id) booked. */
    val bookings = ConcurrentHashMap<String, String>()

    /** While true, the slots answer 503. */
    @Volatile
    var serviceDown = false

    /** A notice shown above the slots, or null. */
    var notice: String? = null
}

internal fun BackendServer.timeslotRoutes() {
    val slots = state.timeslots
    fun cartId(call: BackendServer.Call): String {
        // The cart of the caller as CartRoutes keeps it (its GET makes it when missing).
        val owner = call.cookies["sid"]?.let { state.sessions[it] } ?: "install:${call.headers["x-app-install-id"]}"
        return state.shop.carts[owner]?.id ?: (routes.getValue("GET api/v1/shoppingCart")(call).body as Map<*, *>)["id"] as String
    }
    fun free(slot: TimeslotState.Slot, cartId: String) =
        slots.bookings[cartId] == slot.id || slots.bookings.values.count { it == slot.id } < slot.capacity
    fun slotJson(slot: TimeslotState.Slot) = mapOf(
        "id" to slot.id,
        "time" to "${slot.from} - ${slot.to}",
        "baseFee" to slot.feeText,
        "lastOrderTime" to slot.date.minusDays(1).atTime(20, 0).toInstant(ZoneOffset.UTC).toString(),
    )

    routes["GET api/v1/timeslots"] = { call ->
        if (slots.serviceDown) {
            Reply(503, mapOf("errorMessage" to "The time slots can't be read"))
        } else {
            val cartId = cartId(call)
            val days = slots.slots.filter { free(it, cartId) }.groupBy { it.date }.toSortedMap().map { (date, onDay) ->
                mapOf("date" to date.toString(), "timeSlots" to onDay.sortedBy { it.from }.map(::slotJson))
            }
            Reply(200, mapOf(
                "distributionDates" to days,
                "notification" to slots.notice?.let { mapOf("messageType" to "INFO", "text" to mapOf("text" to it)) },
            ))
        }
    }
    // The cart keeps its booked slot as its date-time window.
    val cart = routes.getValue("GET api/v1/shoppingCart")
    fun withSlot(call: BackendServer.Call, reply: Reply): Reply {
        val booked = (reply.body as? Map<*, *>)?.get("id")?.let { slots.bookings[it] }
            ?.let { id -> slots.slots.firstOrNull { it.id == id } } ?: return reply
        return Reply(reply.status, (reply.body as Map<*, *>) + ("dateTimeWindow" to mapOf("date" to booked.date.toString(), "timeSlot" to slotJson(booked))), reply.headers)
    }
    routes["GET api/v1/shoppingCart"] = { call -> withSlot(call, cart(call)) }
    // Books a free slot for the caller's cart and answers with the cart.
    routes["POST api/v1/shoppingCart/timeslot"] = { call ->
        val id = call.json()["timeslotId"] as? String
        val cartId = cartId(call)
        val slot = slots.slots.firstOrNull { it.id == id }
        when {
            slot == null -> Reply(400, mapOf("errorMessage" to "No such time slot"))
            !free(slot, cartId) -> Reply(409, mapOf("errorMessage" to "The time slot is full"))
            else -> {
                slots.bookings[cartId] = slot.id
                withSlot(call, cart(call))
            }
        }
    }
}
