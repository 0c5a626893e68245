// Stand-in for the app's own backend (tests only): the checkout. The cart (CartRoutes) gets its delivery
// address (one of the customer's saved addresses, by id), its billing address (the delivery address, or
// another saved one) and whether it is ready to order; the customer's payment methods and the choice
// per cart; the checkout summary; orders placed.
package backend

import backend.BackendServer.Reply
import java.util.concurrent.ConcurrentHashMap

class CheckoutState {

    /** A payment method the customers can pay with. */
    class Method(val id: Int, val type: String, val title: String, val forDelivery: Boolean = true, val forClickAndCollect: Boolean = true)

    val methods: MutableList<Method> = mutableListOf()

    /** Per cart id: the saved address billed when it is not the delivery address ([NO_BILLING]: none yet). */
    val billingAddressIds = ConcurrentHashMap<String, Int>()

    companion object {
        const val NO_BILLING = -1
    }

    /** Orders placed: the cart id and the payment type of each. */
    val orders: MutableList<Pair<String, String>> = mutableListOf()
}

private fun BackendServer.customerOf(call: BackendServer.Call): MutableMap<String, Any?>? =
    call.cookies["sid"]?.let { state.sessions[it] }?.let { state.accounts[it]?.customer }

@Suppress("UNCHECKED_CAST")
private fun savedAddress(customer: Map<String, Any?>?, id: Any?): Map<String, Any?>? =
    (customer?.get("addresses") as List<Map<String, Any?>>?)?.firstOrNull { (it["id"] as Number).toInt().toString() == id?.toString() }

/** A saved address as the cart holds it (CartAddressDTO). */
private fun cartAddress(address: Map<String, Any?>, distributionType: String) = address - "id" - "isDefault" +
    mapOf("appointableId" to (address["id"] as Number).toInt().toString(), "distributionType" to distributionType)

internal fun BackendServer.checkoutRoutes() {
    val checkout = state.checkout
    fun cartOf(call: BackendServer.Call): ShopState.Cart? {
        val owner = call.cookies["sid"]?.let { state.sessions[it] } ?: "install:${call.headers["x-app-install-id"]}"
        return state.shop.carts[owner]
    }
    // Every answer that is the cart gets its addresses and whether it is ready to order.
    fun withCheckout(call: BackendServer.Call, reply: Reply): Reply {
        val body = reply.body as? Map<*, *> ?: return reply
        val cart = cartOf(call) ?: return reply
        if (body["id"] != cart.id) return reply
        val customer = customerOf(call)
        val delivery = savedAddress(customer, cart.addressId)?.let { cartAddress(it, cart.service ?: "DELIVERY") }
        val billingId = checkout.billingAddressIds[cart.id]
        val billing = if (billingId == null) delivery else savedAddress(customer, billingId)?.let { cartAddress(it, "DELIVERY") }
        val validations = body["validations"] as Map<*, *>
        val ready = delivery != null && body["dateTimeWindow"] != null && (validations["failedCheckoutSteps"] as List<*>).isEmpty()
        return Reply(reply.status, body + mapOf(
            "distributionAddress" to delivery,
            "billingAddress" to billing,
            "clientHelpers" to mapOf("deliveryAndBillingAddressAreSame" to (checkout.billingAddressIds[cart.id] == null), "deliveryAddressIsHalfAddress" to false),
            "validations" to validations + ("readyToOrder" to ready),
        ), reply.headers)
    }
    routes.keys.filter { it.contains(" api/v1/shoppingCart") }.forEach { key ->
        val route = routes.getValue(key)
        routes[key] = { call -> withCheckout(call, route(call)) }
    }
    val getCart = routes.getValue("GET api/v1/shoppingCart")
    fun methodJson(method: CheckoutState.Method) = mapOf(
        "id" to method.id, "logo" to null, "title" to method.title, "subtitle" to null, "info" to null, "continueHint" to null,
        "checkoutTitle" to method.title, "checkoutSubtitle" to null, "checkoutNote" to "Paid by ${method.title}",
        "isPrimary" to false, "type" to method.type,
    )
    fun paymentMethodsJson() = mapOf(
        "delivery" to mapOf("methods" to checkout.methods.filter { it.forDelivery }.map(::methodJson)),
        "velraLix" to mapOf("methods" to checkout.methods.filter { it.forClickAndCollect }.map(::methodJson)),
    )
    routes["GET api/v2/paymentMethods"] = { call ->
        if (customerOf(call) == null) Reply(401, mapOf("errorMessage" to "Not logged in")) else Reply(200, paymentMethodsJson())
    }
    // The checkout summary: the cart as it stands with the methods it can be paid with.
    for (step in listOf("enter", "finish")) {
        routes["GET api/v1/checkout/summary/$step"] = { call ->
            val cart = getCart(call)
            if (cart.status != 200) cart else Reply(200, mapOf("cart" to cart.body, "paymentMethodsConfig" to paymentMethodsJson()))
        }
    }
    // Delivers the cart to one of the customer's saved addresses; the delivery address bills too, or
    // the billing address is left to be given.
    routes["POST api/v1/shoppingCart/setAddress"] = { call ->
        val body = call.json()
        val id = (body["appointableId"] as Number).toInt()
        val cart = cartOf(call) ?: getCart(call).let { cartOf(call)!! }
        if (savedAddress(customerOf(call), id) == null) {
            Reply(400, mapOf("errorMessage" to "Unknown address $id"))
        } else {
            cart.addressId = id.toString()
            cart.service = "DELIVERY"
            if (body["deliveryAddressIsBillingAddress"] == true) {
                checkout.billingAddressIds.remove(cart.id)
            } else {
                checkout.billingAddressIds[cart.id] = CheckoutState.NO_BILLING
            }
            getCart(call)
        }
    }
}
