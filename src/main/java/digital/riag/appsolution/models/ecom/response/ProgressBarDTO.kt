package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.ColorTypeDTO

/** A progress bar of a notice (e.g. towards free delivery). */
data class ProgressBarDTO(
    val progress: Double?,
    val color: ColorTypeDTO?,
)
