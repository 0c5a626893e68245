package app.content

import app.model.Link
import app.model.Voucher
import app.ui.ComposeScreens
import digital.riag.appsolution.models.response.ScrollOrientation

/**
 * Shows a list of vouchers
 *
 * @property hasDetails true if any voucher in the list has points
 * @property hasLinks true if [ComposeScreens.validityLabel] returns a value for any voucher in the list
 *
 * @property vouchers list of vouchers to show
 * @property link optional link
 * @property scrollOrientation scrollable orientation of this module
 * @property showLoginButton whether to show a login button
 */
data class VoucherList(
    val vouchers: List<Voucher>,
    val link: Link?,
    val scrollOrientation: ScrollOrientation,
    val showLoginButton: Boolean,
) : ContentItem {
    val hasDetails: Boolean = vouchers.any { it.points != null }

    val hasLinks: Boolean = vouchers.any { ComposeScreens.validityLabel(it) != null }
}
