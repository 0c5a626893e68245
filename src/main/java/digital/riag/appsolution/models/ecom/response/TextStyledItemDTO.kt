package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.AlignmentDTO
import digital.riag.appsolution.models.response.ColorTypeDTO
import digital.riag.appsolution.models.response.TextStyleDTO

/** A text with its colours, style and alignment. */
data class TextStyledItemDTO(
    val text: String,
    val background: ColorDTO?,
    val textColorType: ColorTypeDTO?,
    val textStyle: TextStyleDTO?,
    val alignment: AlignmentDTO?,
    val maxLines: Int?,
    val selectable: Boolean?,
)
