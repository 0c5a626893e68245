package digital.riag.appsolution.models.response

/** The badge images at a voucher's corners. */
data class VoucherBadgesDTO(
    val topLeft: List<ImageDTO>?,
    val bottomLeft: List<ImageDTO>?,
    val topRight: List<ImageDTO>?,
    val bottomRight: List<ImageDTO>?,
)
