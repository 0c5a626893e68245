/*
 * Holds one discount's localized title and description, with an optional voucher.
 */
package app.content

import app.model.DiscountCollectorVoucher
import app.text.LocalizedText

data class Discounts(
    val voucher: DiscountCollectorVoucher?,
    val title: LocalizedText,
    val description: LocalizedText
)
