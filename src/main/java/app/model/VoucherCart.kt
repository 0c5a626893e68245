/*
 * Bundles the voucher cart's title, button label, optional link, vouchers and code vouchers.
 */
package app.model

data class VoucherCart(
    val title: String,
    val buttonLabel: String,
    val link: Link?,
    val items: List<Voucher>,
    val codeItems: List<CodeVoucher>
)
