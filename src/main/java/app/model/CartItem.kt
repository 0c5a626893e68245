/*
 * Holds one cart line with its quantity, price texts, savings, deposit fee and product, plus a
 * static helper that swaps the product and keeps every other field.
 */
package app.model

data class CartItem(
    val lineItemId: String,

    val quantity: Long?,

    val unitPrice: String?,

    val price: String?,

    val savings: Double?,

    val depositFee: String?,

    val isDiscountedPrice: Boolean,

    val product: Article,
    val isUnpublishedProduct: Boolean,

    val description: String?

) {
    companion object {
        // Copies the item with only its product replaced.
        @JvmStatic
        fun withProduct(item: CartItem, product: Article): CartItem {
            // Every field is passed by position in constructor order, so this call must be updated
            // whenever a constructor parameter is added or reordered.
            return CartItem(item.lineItemId, item.quantity, item.unitPrice, item.price, item.savings, item.depositFee, item.isDiscountedPrice, product, item.isUnpublishedProduct, item.description)
        }
    }
}
