/*
 * Holds voucher data: a title, an optional barcode image, texts and a validity end timestamp.
 */
package app.model

import java.time.LocalDateTime

data class DiscountCollectorVoucher(
    val title: String,
    val barcode: Image?,
    val description: String,
    val legalText: String,
    val validUntil: LocalDateTime
)
