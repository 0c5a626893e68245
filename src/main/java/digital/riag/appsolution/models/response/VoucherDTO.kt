package digital.riag.appsolution.models.response

import app.model.LabeledFilter
import java.time.LocalDateTime

/** A voucher as the server sends it. */
data class VoucherDTO(
    val id: String?,
    val title: String,
    val description: String?,
    val type: String,
    val image: ImageDTO,
    val barcode: ImageDTO?,
    val finePrintTitle: String?,
    val finePrint: String?,
    val points: Int?,
    val validFrom: LocalDateTime?,
    val validUntil: LocalDateTime?,
    val canBeUsedOnline: Boolean,
    val filters: List<LabeledFilter>?,
    val badges: VoucherBadgesDTO?,
    val disabledReason: String?,
)
