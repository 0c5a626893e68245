/*
 * Holds an article's amount, name and price, all stored as strings.
 */
package app.model

data class PriceSummaryArticle(
    val amount: String,
    val name: String,
    val price: String
)
