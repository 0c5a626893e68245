package digital.riag.appsolution.models.response

/** An article's details: the article and its info sections. */
data class ArticleDetailDTO(
    val article: ArticleDTO,
    val additionalInfo: List<AdditionalInfoDTO> = emptyList(),
)

/** One info section of an article (ingredients, nutrition, ...), collapsed or open at first. */
data class AdditionalInfoDTO(
    val title: String,
    val collapseCompletely: Boolean = false,
    val isCollapsed: Boolean = false,
    val bodyItems: List<InfoBodyDTO> = emptyList(),
)

/** One item of an info section; [type] tells which of the other fields it has. */
data class InfoBodyDTO(
    val type: InfoBodyKind,
    val text: String? = null,
    val style: String? = null,
    val items: List<String> = emptyList(),
    val rows: List<InfoBodyTableRowDTO> = emptyList(),
    val title: String? = null,
    val image: ImageDTO? = null,
    val images: List<ImageDTO> = emptyList(),
)

enum class InfoBodyKind { TITLE, TEXT, LIST, TABLE, IMAGE_TEXT, IMAGES }

data class InfoBodyTableRowDTO(
    val leftCell: String? = null,
    val middleCell: String? = null,
    val rightCell: String? = null,
    val isHeader: Boolean = false,
)
