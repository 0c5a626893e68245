package digital.riag.appsolution.models.response

/** A link and where it opens. */
data class LinkDTO(
    val url: String,
    val linkOpeningOption: LinkOpeneningOptionDTO,
    val webViewTitle: String?,
)
