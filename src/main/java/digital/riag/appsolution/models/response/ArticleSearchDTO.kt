package digital.riag.appsolution.models.response

/** The article search's title and its suggested terms. */
data class ArticleSearchDTO(
    val title: String,
    val suggestions: List<Any>,
)
