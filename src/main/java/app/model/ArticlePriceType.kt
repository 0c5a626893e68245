package app.model

/** Which price an article shows: the regular one, a discount or the loyalty price. */
enum class ArticlePriceType { ALL, DISCOUNT, LOYALTY }
