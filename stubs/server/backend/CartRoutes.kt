// Stand-in for the app's own backend (tests only): the shopping cart. Each caller (its session's
// customer, else its install id) has one cart; every answer is the whole cart, computed from its lines,
// the catalogue and the vouchers entered.
package backend

import backend.BackendServer.Reply
import java.util.concurrent.ConcurrentHashMap

/** The shop the cart draws on: its products, its voucher codes and the carts. */
class ShopState {

    class Product(
        val sku: String,
        val name: String,
        val priceCents: Long,
        val category: String,
        val maxQuantity: Int? = null,
        val quantityInStock: Int? = null,
        val minQuantity: Int = 1,
        val quantityStepSize: Int = 1,
        /** Set when the product can't be delivered: the reason the cart shows. */
        var unavailable: String? = null,
    )

    class Voucher(val code: String, val title: String, val discountCents: Long)

    class Cart(val id: String) {
        val lines = LinkedHashMap<String, Int>()
        val codes = mutableListOf<String>()
        var service: String? = null
        var addressId: String? = null
    }

    val products = ConcurrentHashMap<String, Product>()
    val vouchers = ConcurrentHashMap<String, Voucher>()
    val carts = ConcurrentHashMap<String, Cart>()

    fun addProduct(product: Product) {
        products[product.sku] = product
    }

    fun addVoucher(voucher: Voucher) {
        vouchers[voucher.code] = voucher
    }
}

private fun money(cents: Long) = "%d,%02d Kč".format(cents / 100, Math.abs(cents % 100))

private fun BackendServer.cartOf(call: BackendServer.Call): ShopState.Cart {
    val owner = call.cookies["sid"]?.let { state.sessions[it] } ?: "install:${call.headers["x-app-install-id"]}"
    return state.shop.carts.getOrPut(owner) { ShopState.Cart("cart-${state.shop.carts.size + 1}") }
}

private fun articleJson(product: ShopState.Product) = mapOf(
    "name" to product.name,
    "sku" to product.sku,
    "pieceDescription" to "1 ks",
    "price" to mapOf("amountText" to money(product.priceCents), "type" to "ALL", "currency" to "CZK"),
    "badges" to mapOf("topLeft" to emptyList<Any>(), "bottomLeft" to emptyList<Any>(), "prices" to emptyList<Any>()),
    "minQuantity" to product.minQuantity,
    "maxQuantity" to product.maxQuantity,
    "quantityInStock" to product.quantityInStock,
    "quantityStepSize" to product.quantityStepSize,
    "availabilityInfo" to product.unavailable?.let { mapOf("message" to it, "type" to "UNAVAILABLE") },
    "canBeAddedToCart" to (product.unavailable == null),
    "portraitLabels" to emptyMap<String, Any>(),
    "landscapeLabels" to emptyMap<String, Any>(),
    "factorWeightDisplayer" to 1.0,
)

private fun summary(label: String, value: String, style: String) = listOf(mapOf("label" to label, "value" to value, "style" to style))

/** The cart as the app reads it (AppCartDTO). */
private fun BackendServer.cartJson(cart: ShopState.Cart): Map<String, Any?> {
    val shop = state.shop
    val lines = cart.lines.mapNotNull { (sku, quantity) -> shop.products[sku]?.let { it to quantity } }
    val orderValue = lines.sumOf { (product, quantity) -> product.priceCents * quantity }
    val codes = cart.codes.mapNotNull { shop.vouchers[it] }
    val savings = minOf(orderValue, codes.sumOf { it.discountCents })
    val total = orderValue - savings
    val unavailable = lines.filter { (product, _) -> product.unavailable != null }
    val item = { product: ShopState.Product, quantity: Int ->
        mapOf<String, Any?>(
            "lineItemId" to "line-${product.sku}",
            "quantity" to quantity,
            "unitPriceText" to money(product.priceCents) + " / ks",
            "priceText" to money(product.priceCents * quantity),
            "isDiscountedPrice" to false,
            "product" to articleJson(product),
            "isUnpublishedProduct" to false,
        )
    }
    val sections = lines.groupBy { (product, _) -> product.category }.map { (category, inCategory) ->
        mapOf<String, Any?>("name" to category, "items" to inCategory.map { (product, quantity) -> item(product, quantity) })
    }
    return mapOf<String, Any?>(
        "id" to cart.id,
        "priceInfo" to mapOf<String, Any?>(
            "orderValue" to orderValue / 100.0, "depositFees" to 0.0, "savings" to savings / 100.0, "serviceFees" to 0.0,
            "total" to total / 100.0, "totalVat" to total * 21 / 121 / 100.0, "currency" to "CZK",
            "discounts" to codes.map { mapOf<String, Any?>("description" to it.title, "amount" to it.discountCents / 100.0) },
        ),
        "priceInfoDisplayV2" to mapOf<String, Any?>(
            "compact" to listOf(summary("Total", money(total), "HEADLINE")),
            "detailed" to listOfNotNull(
                summary("Subtotal", money(orderValue), "BODY"),
                if (savings > 0) summary("Vouchers", "-" + money(savings), "BODY_RED") else null,
                summary("Total", money(total), "HEADLINE"),
            ),
            "articles" to lines.map { (product, quantity) ->
                mapOf<String, Any?>("amount" to "${quantity}x", "name" to product.name, "price" to money(product.priceCents * quantity))
            },
        ),
        "sections" to if (lines.isEmpty()) emptyList<Any>() else listOf(mapOf<String, Any?>("categories" to sections)),
        "vouchers" to mapOf<String, Any?>(
            "title" to "Vouchers",
            "buttonLabel" to "Add voucher",
            "items" to emptyList<Any>(),
            "codeItems" to codes.map {
                mapOf<String, Any?>("code" to it.code, "title" to it.title, "image" to mapOf<String, Any?>("url" to "https://img.example/voucher.png", "resizable" to false))
            },
        ),
        "notifications" to emptyList<Any>(),
        "clientHelpers" to mapOf<String, Any?>("deliveryAndBillingAddressAreSame" to true, "deliveryAddressIsHalfAddress" to false),
        "validations" to mapOf<String, Any?>(
            "readyToCheckout" to (lines.isNotEmpty() && unavailable.isEmpty()),
            "readyToOrder" to false,
            "readyToFinalize" to false,
            "failedCheckoutSteps" to if (unavailable.isEmpty()) emptyList<Any>() else listOf(
                mapOf<String, Any?>("step" to "UNAVAILABLE_PRODUCTS", "message" to "${unavailable.size} products are unavailable")
            ),
        ),
    )
}

private fun error(status: Int, message: String) = Reply(status, mapOf("errorMessage" to message))

internal fun BackendServer.cartRoutes() {
    routes["GET api/v1/shoppingCart"] = { call -> Reply(200, cartJson(cartOf(call))) }
    // Sets the quantity of a product; 0 removes its line. More than its maximum or its stock is refused.
    routes["POST api/v1/shoppingCart/items"] = { call ->
        val body = call.json()
        val cart = cartOf(call)
        val product = state.shop.products[body["sku"]]
        val quantity = (body["quantity"] as Number).toInt()
        when {
            product == null -> error(404, "No product ${body["sku"]}")
            quantity > (product.maxQuantity ?: Int.MAX_VALUE) -> error(400, "At most ${product.maxQuantity} of ${product.name}")
            quantity > (product.quantityInStock ?: Int.MAX_VALUE) -> error(400, "Only ${product.quantityInStock} of ${product.name} in stock")
            else -> {
                if (quantity <= 0) cart.lines.remove(product.sku) else cart.lines[product.sku] = quantity
                Reply(200, cartJson(cart))
            }
        }
    }
    routes["POST api/v1/shoppingCart/vouchers"] = { call ->
        val code = call.json()["code"] as String
        val cart = cartOf(call)
        if (state.shop.vouchers[code] == null) {
            error(404, "Unknown voucher $code")
        } else {
            if (code !in cart.codes) cart.codes += code
            Reply(200, cartJson(cart))
        }
    }
    routes["DELETE api/v1/shoppingCart/vouchers"] = { call ->
        val cart = cartOf(call)
        cart.codes.remove(call.json()["code"])
        Reply(200, cartJson(cart))
    }
    routes["POST api/v1/shoppingCart/service"] = { call ->
        val body = call.json()
        val cart = cartOf(call)
        cart.service = body["service"] as String
        cart.addressId = body["addressId"] as String
        // Delivery ends a store choice (VelraLixRoutes), as a delivery address chosen in the checkout does.
        if (cart.service == "DELIVERY") state.clickAndCollect.choices.remove(cart.id)
        Reply(200, cartJson(cart))
    }
}
