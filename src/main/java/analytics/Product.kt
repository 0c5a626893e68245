package analytics

/** Analytics parameter: one product of a list, with its category, quantity and price. */
data class Product(val sku: String, val name: String, val category: String, val quantity: String, val price: String)
