// Stand-in for the app's own backend (tests only): the checkout. The cart (CartRoutes) gets its delivery
// address (one of the customer's saved addresses, by id), its billing address (the delivery address, or
// another saved one), a new address given from the checkout (saved to the customer), and whether it is ready to order; the customer's payment methods and the choice
// per cart; the checkout summary; orders placed; a card added on the provider's page; the digital wallet
// as (part of) the cart's payment.
package backend

import backend.BackendServer.Reply
import java.net.URLEncoder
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

    /** While set, the payment provider declines with this message. */
    @Volatile
    var declined: String? = null

    /** Payment ids the provider's add-card page handed out, with the card's title, until the app adds the card. */
    val pendingCards = ConcurrentHashMap<String, String>()

    /** Carts paid (in part) from the customer's digital wallet. */
    val walletCarts: MutableSet<String> = ConcurrentHashMap.newKeySet()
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
        // A cart collected at a chosen store has no delivery address: it needs its billing address instead.
        val ready = (if (state.clickAndCollect.choices[cart.id] != null) billing != null else delivery != null) && body["dateTimeWindow"] != null && (validations["failedCheckoutSteps"] as List<*>).isEmpty()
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
    // Places the order of the caller's cart: it needs to be ready to order; the cart is emptied and its
    // slot freed. The confirmation names the items and offers the slot for the calendar, worded for the cart's service.
    fun placeOrder(call: BackendServer.Call, paymentType: String): Reply {
        // The cart as answered now (with the store it is collected at, which VelraLixRoutes puts in after these routes).
        val cart = routes.getValue("GET api/v1/shoppingCart")(call)
        val body = cart.body as Map<*, *>
        if ((body["validations"] as Map<*, *>)["readyToOrder"] != true) return Reply(409, mapOf("errorMessage" to "The cart is not ready to order"))
        val shopCart = cartOf(call)!!
        val items = shopCart.lines.map { (sku, quantity) -> "${quantity}x ${state.shop.products[sku]?.name}" }
        val window = body["dateTimeWindow"] as Map<*, *>
        val slot = window["timeSlot"] as Map<*, *>
        val (from, to) = (slot["time"] as String).split(" - ")
        val day = java.time.LocalDate.parse(window["date"] as String)
        val address = body["distributionAddress"] as Map<*, *>
        val collected = address["distributionType"] == "CLICK_AND_COLLECT"
        checkout.orders += shopCart.id to paymentType
        shopCart.lines.clear()
        state.timeslots.bookings.remove(shopCart.id)
        return Reply(200, mapOf(
            "title" to "Thank you for your order",
            "subtitle" to if (collected) "Order ${checkout.orders.size} is ready for you at the store" else "Order ${checkout.orders.size} is on its way",
            "orderDetailsTitle" to "Your order",
            "orderDetails" to items,
            "addToCalendar" to mapOf(
                "title" to if (collected) "Collection at the store" else "Delivery", "description" to "Order ${checkout.orders.size}",
                "address" to mapOf("name" to "${listOfNotNull(address["streetName"], address["streetNumber"]).joinToString(" ")}, ${address["city"]}"),
                "dateTime" to mapOf("start" to day.atTime(java.time.LocalTime.parse(from)).toInstant(java.time.ZoneOffset.UTC).toString(),
                    "end" to day.atTime(java.time.LocalTime.parse(to)).toInstant(java.time.ZoneOffset.UTC).toString()),
            ),
            "buttonText" to "Back to the shop",
            "buttonLink" to mapOf("url" to "shopapp://main", "linkOpeningOption" to "BROWSER"),
        ))
    }
    routes["POST api/v1/checkout/order"] = { call -> placeOrder(call, call.json()["paymentMethodType"] as String) }
    // The payment provider's page for the chosen method: pay, cancel, or (when declined) the failure.
    routes["GET api/v1/checkout/payment-and-order"] = { call ->
        val type = call.query["paymentMethodType"].orEmpty()
        val payment = "${url}api/v1/checkout/payment-and-order/pay?paymentId=${call.query["paymentId"]}&paymentMethodType=$type"
        val declined = checkout.declined
        val pay = if (declined == null) payment else "${url}payment/fail?errorMessage=${URLEncoder.encode(declined, "UTF-8")}"
        Reply(200, BackendServer.Page(
            "<html><body><h1>Pay with $type</h1><a id=\"pay\" href=\"$pay\">Pay</a> <a id=\"cancel\" href=\"${url}payment/cancel\">Cancel</a></body></html>"
        ))
    }
    // The provider's return after paying: the backend places the order and sends the page on to the
    // success page, which carries the confirmation.
    routes["GET api/v1/checkout/payment-and-order/pay"] = { call ->
        val order = placeOrder(call, call.query["paymentMethodType"].orEmpty())
        if (order.status != 200) {
            Reply(302, null, mapOf("Location" to "${url}payment/fail?errorMessage=${URLEncoder.encode((order.body as Map<*, *>)["errorMessage"] as String, "UTF-8")}"))
        } else {
            val o = order.body as Map<*, *>
            val calendar = o["addToCalendar"] as Map<*, *>
            val times = calendar["dateTime"] as Map<*, *>
            fun q(value: Any?) = URLEncoder.encode(value.toString(), "UTF-8")
            val query = listOf(
                "title" to o["title"], "subtitle" to o["subtitle"], "orderDetailsTitle" to o["orderDetailsTitle"],
            ) + (o["orderDetails"] as List<*>).map { "orderDetails" to it } + listOf(
                "buttonText" to o["buttonText"], "buttonLinkUrl" to (o["buttonLink"] as Map<*, *>)["url"], "buttonLinkOpeningOption" to "BROWSER",
                "addToCalendarTitle" to calendar["title"], "addToCalendarDescription" to calendar["description"],
                "addToCalendarAddressName" to (calendar["address"] as Map<*, *>)["name"],
                "addToCalendarDateTimeStart" to times["start"], "addToCalendarDateTimeEnd" to times["end"],
            )
            Reply(302, null, mapOf("Location" to "${url}payment/success?" + query.joinToString("&") { (name, value) -> "$name=${q(value)}" }))
        }
    }
    // The checkout summary: the cart as it stands with the methods it can be paid with.
    for (step in listOf("enter", "finish")) {
        routes["GET api/v1/checkout/summary/$step"] = { call ->
            val cart = getCart(call)
            if (cart.status != 200) cart else Reply(200, mapOf("cart" to cart.body, "paymentMethodsConfig" to paymentMethodsJson()))
        }
    }
    // The cart is delivered to the saved address [id], which ends a store choice (VelraLixRoutes).
    fun deliverTo(cart: ShopState.Cart, id: Int) {
        cart.addressId = id.toString()
        cart.service = "DELIVERY"
        state.clickAndCollect.choices.remove(cart.id)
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
            deliverTo(cart, id)
            if (body["deliveryAddressIsBillingAddress"] == true) {
                checkout.billingAddressIds.remove(cart.id)
            } else {
                // A billing address given before stays; otherwise it is left to be given.
                checkout.billingAddressIds.putIfAbsent(cart.id, CheckoutState.NO_BILLING)
            }
            getCart(call)
        }
    }
    // A new address given in the checkout joins the customer's saved addresses; an address with a known id is that one.
    fun savedId(call: BackendServer.Call, address: Map<*, *>): Int? {
        val customer = customerOf(call) ?: return null
        (address["id"] as? Number)?.toInt()?.let { id -> if (savedAddress(customer, id) != null) return id }
        @Suppress("UNCHECKED_CAST") val saved = (customer["addresses"] as List<Map<String, Any?>>?).orEmpty()
        val id = (saved.maxOfOrNull { (it["id"] as Number).toInt() } ?: 0) + 1
        customer["addresses"] = saved + (mapOf("id" to id) + customerAddress(address))
        return id
    }
    // Sets the cart's delivery or billing address from the address given; the answer is the cart and the customer.
    fun setCartAddress(billing: Boolean): (BackendServer.Call) -> Reply = { call ->
        val body = call.json()
        val cart = cartOf(call) ?: getCart(call).let { cartOf(call)!! }
        val id = savedId(call, body["address"] as Map<*, *>)
        when {
            id == null -> Reply(401, mapOf("errorMessage" to "Not logged in"))
            body["cartId"] != cart.id -> Reply(400, mapOf("errorMessage" to "Unknown cart ${body["cartId"]}"))
            else -> {
                if (!billing) {
                    deliverTo(cart, id)
                } else if (id.toString() == cart.addressId) {
                    checkout.billingAddressIds.remove(cart.id)
                } else {
                    checkout.billingAddressIds[cart.id] = id
                }
                val reply = getCart(call)
                if (reply.status != 200) reply else Reply(200, mapOf("cart" to reply.body, "customer" to customerOf(call)))
            }
        }
    }
    routes["POST api/v1/shoppingCart/deliveryAddress"] = setCartAddress(billing = false)
    routes["POST api/v1/shoppingCart/billingAddress"] = setCartAddress(billing = true)
    routes["POST api/v1/shoppingCart/setBillingAddress"] = setCartAddress(billing = true)
    walletRoutes(::cartOf, getCart)
}

/**
 * Adding a card on the provider's page (its success link carries the payment id the app then adds), and the
 * customer's digital wallet (credits and gift cards) paying the cart: offered in every answer that holds the
 * payment methods, added to or removed from the cart.
 */
private fun BackendServer.walletRoutes(cartOf: (BackendServer.Call) -> ShopState.Cart?, getCart: (BackendServer.Call) -> Reply) {
    val checkout = state.checkout
    val cards = java.util.concurrent.atomic.AtomicInteger(1110)
    routes["GET api/v1/paymentPageHtml"] = { _ ->
        val number = cards.incrementAndGet()
        val paymentId = "pay-$number"
        checkout.pendingCards[paymentId] = "Card ending $number"
        Reply(200, BackendServer.Page(
            "<html><body><h1>Add a card</h1><a id=\"success\" href=\"${url}payment/success?id=$paymentId&paymentProvider=PAYONE\">Save</a> " +
                "<a id=\"cancel\" href=\"${url}payment/cancel\">Cancel</a> " +
                "<a id=\"fail\" href=\"${url}payment/fail?errorMessage=${URLEncoder.encode("The card was refused", "UTF-8")}\">Refuse</a></body></html>"
        ))
    }
    val getMethods = routes.getValue("GET api/v2/paymentMethods")
    routes["POST api/v2/paymentMethods"] = { call ->
        val title = checkout.pendingCards.remove(call.json()["type"])
        when {
            customerOf(call) == null -> Reply(401, mapOf("errorMessage" to "Not logged in"))
            title == null -> Reply(400, mapOf("errorMessage" to "Unknown payment ${call.json()["type"]}"))
            else -> {
                synchronized(checkout.methods) { checkout.methods += CheckoutState.Method((checkout.methods.maxOfOrNull { it.id } ?: 0) + 1, "CREDIT_CARD", title) }
                getMethods(call)
            }
        }
    }
    fun balance(call: BackendServer.Call): Double? = call.cookies["sid"]?.let { state.sessions[it] }?.let { email ->
        state.wallet.wallet(email).let { it.credits + it.giftCards.sumOf { card -> card.amount } }
    }
    fun walletJson(call: BackendServer.Call): Map<String, Any?>? {
        val balance = balance(call)?.takeIf { it > 0 } ?: return null
        val cart = cartOf(call)
        val total = ((getCart(call).body as? Map<*, *>)?.get("priceInfo") as? Map<*, *>)?.get("total") as? Number
        val amount = String.format(java.util.Locale.ROOT, "%.2f Kč", balance)
        return mapOf(
            "text" to "Digital wallet: $amount", "subtitle" to null, "isSelected" to (cart != null && cart.id in checkout.walletCarts),
            "isEnabled" to true, "requiresAdditionalPaymentMethod" to (total == null || balance < total.toDouble()),
            "checkoutTitle" to "Digital wallet: $amount", "checkoutSubtitle" to null, "checkoutNote" to "Paid from your digital wallet", "logo" to null,
        )
    }
    // Every answer with the methods offers adding a card, and the wallet where the customer has a balance.
    fun withWallet(call: BackendServer.Call, config: Map<*, *>): Map<*, *> {
        val wallet = walletJson(call)
        return config.mapValues { (_, container) -> (container as Map<*, *>) + mapOf("showAddCreditCard" to true, "digitalWallet" to wallet) }
    }
    for (key in listOf("GET api/v2/paymentMethods", "POST api/v2/paymentMethods")) {
        val route = routes.getValue(key)
        routes[key] = { call -> route(call).let { if (it.status != 200) it else Reply(200, withWallet(call, it.body as Map<*, *>)) } }
    }
    for (step in listOf("enter", "finish")) {
        val route = routes.getValue("GET api/v1/checkout/summary/$step")
        routes["GET api/v1/checkout/summary/$step"] = { call ->
            route(call).let { reply ->
                val body = reply.body as? Map<*, *>
                if (reply.status != 200 || body == null) reply else Reply(200, body + ("paymentMethodsConfig" to withWallet(call, body["paymentMethodsConfig"] as Map<*, *>)))
            }
        }
    }
    fun setWallet(use: Boolean): (BackendServer.Call) -> Reply = { call ->
        val cart = cartOf(call) ?: getCart(call).let { cartOf(call) }
        when {
            customerOf(call) == null || cart == null -> Reply(401, mapOf("errorMessage" to "Not logged in"))
            use && balance(call)?.takeIf { it > 0 } == null -> Reply(400, mapOf("errorMessage" to "Your digital wallet is empty"))
            else -> {
                if (use) checkout.walletCarts += cart.id else checkout.walletCarts -= cart.id
                Reply(200, mapOf("cart" to getCart(call).body, "paymentMethodsConfig" to routes.getValue("GET api/v2/paymentMethods")(call).body))
            }
        }
    }
    routes["POST api/v1/shoppingCart/payment/digitalWallet"] = setWallet(true)
    routes["DELETE api/v1/shoppingCart/payment/digitalWallet"] = setWallet(false)
}
