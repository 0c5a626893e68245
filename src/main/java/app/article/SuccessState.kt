package app.article

import app.model.ArticleDetails

data class SuccessState(
    val article: ArticleDetails,
    val isShoppingListEnabled: Boolean,
    val isShoppingCartEnabled: Boolean,
    val detailsLoaded: Boolean,
) : ArticleState() {
    /**
     * Prints "Success" instead of the class name. The fields match the generated form.
     */
    override fun toString() =
        "Success(article=$article, isShoppingListEnabled=$isShoppingListEnabled, " +
            "isShoppingCartEnabled=$isShoppingCartEnabled, detailsLoaded=$detailsLoaded)"
}
