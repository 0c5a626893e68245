package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.ColorTypeDTO

/** A theme colour with its opacity. */
data class ColorDTO(
    val colorType: ColorTypeDTO?,
    val opacity: Int,
)
