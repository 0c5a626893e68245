package analytics

/** Analytics parameter: the products an event is about. */
data class ProductList(val products: List<Product>)
