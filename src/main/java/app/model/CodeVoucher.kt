/*
 * Holds a voucher code with its title, image and optional expiry.
 */
package app.model

import java.time.LocalDateTime

data class CodeVoucher(
        val code: String,
        val title: String,
        val validUntil: LocalDateTime?,
        val image: Image
) {
}
