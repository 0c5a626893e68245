package analytics

/** The filter parameter of the article list's analytics: the sort, the category and the chosen terms by facet. */
data class ArticleFilter(
    val sort: String,
    val cat: String?,
    val filters: Map<String, String>?,
)
