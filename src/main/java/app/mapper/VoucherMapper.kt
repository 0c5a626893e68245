/*
 * Converts a VoucherDTO into the domain Voucher, copying plain fields as they are and passing the
 * main image, the optional barcode and badge images through ImageMapper.
 */
package app.mapper

import app.model.Voucher
import app.model.VoucherBadges
import digital.riag.appsolution.models.response.VoucherDTO
import mapping.BaseMapper

class VoucherMapper(
    private val imageMapper: ImageMapper,
) : BaseMapper() {

    fun toVoucher(from: VoucherDTO): Voucher = with(from) {
        Voucher(
            id = id,
            title = title,
            description = description,
            type = type,
            image = imageMapper.toDomain(image),
            barcode = barcode?.let(imageMapper::toDomain),
            finePrintTitle = finePrintTitle,
            finePrint = finePrint,
            points = points,
            validFrom = validFrom,
            validUntil = validUntil,
            canBeUsedOnline = canBeUsedOnline,
            filters = filters ?: emptyList(),
            badges = badges?.run {
                // Each badge corner is mapped separately and stays null when absent; a null badges
                // object gives null badges.
                VoucherBadges(
                    topLeft = topLeft?.map(imageMapper::toDomain),
                    bottomLeft = bottomLeft?.map(imageMapper::toDomain),
                    topRight = topRight?.map(imageMapper::toDomain),
                    bottomRight = bottomRight?.map(imageMapper::toDomain)
                )
            },
            disabledReason = disabledReason,
        )
    }
}
