package app.articles2

/** The orders an article list can be sorted in. */
enum class SortOption { RELEVANCE, NAME_ASC, NAME_DESC, PRICE_ASC, PRICE_DESC, MOST_BOUGHT, LAST_ADDED }
