/*
 * Holds a voucher's display data, validity window, cart and online flags, badges and filters, and
 * maps itself to a VoucherDetailItem.
 */
package app.model

import java.time.LocalDateTime

data class Voucher(
    val id: String?,

    val title: String,

    val description: String?,

    val type: String,

    val image: Image,

    val barcode: Image? = null,

    val finePrintTitle: String? = null,

    val finePrint: String? = null,

    val points: Int? = null,

    val validFrom: LocalDateTime? = null,

    val validUntil: LocalDateTime? = null,

    val existsInCart: Boolean = false,

    val canBeUsedOnline: Boolean = false,

    val badges: VoucherBadges? = null,

    val disabledReason: String? = null,

    val filters: List<LabeledFilter>,
) {
    /**
     * The first eleven fields are passed by position and the last two by name, while existsInCart,
     * badges and filters are not carried over.
     */
    fun toSummary() = VoucherDetailItem(
        id,
        title,
        description,
        type,
        image,
        barcode,
        finePrintTitle,
        finePrint,
        points,
        validFrom,
        validUntil,
        canBeUsedOnline = canBeUsedOnline,
        disabledReason = disabledReason
    )
}
