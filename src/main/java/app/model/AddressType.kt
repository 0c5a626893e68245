package app.model

/** Which address a form edits. */
enum class AddressType {
    USER,
    DELIVERY_ADDRESS,
    DELIVERY_ADDRESS_IN_CART,
    BILLING_ADDRESS,
    SHIPPING_ONLY,
    CHECKOUT;

    fun isBilling() = this == BILLING_ADDRESS

    /** Every address but a billing one is delivered to. */
    fun isDelivery() = !isBilling()

    /** A delivery address is checked by its coordinates before the form opens. */
    fun requiresCoordinates() = isDelivery()
}
