package analytics

/** The analytics events of the cart and the product lists. */
enum class CartArticle {
    ShoppingCartView,
    ApplyFilter,
    ShowMore,
    ShowLess,
    CancelFilter,
}
