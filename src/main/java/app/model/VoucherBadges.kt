/*
 * Holds optional image lists for each of a voucher's four corners.
 */
package app.model

data class VoucherBadges(
    val topLeft: List<Image>?,
    val bottomLeft: List<Image>?,
    val topRight: List<Image>?,
    val bottomRight: List<Image>?
)
