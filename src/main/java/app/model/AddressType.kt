package app.model

/** Which address a form edits. */
enum class AddressType {
    USER,
    DELIVERY_ADDRESS,
    DELIVERY_ADDRESS_IN_CART,
    BILLING_ADDRESS,
    SHIPPING_ONLY,
    CHECKOUT,
}
