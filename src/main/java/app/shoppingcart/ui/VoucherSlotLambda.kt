/*
 * Supplies fixed voucher-area content chosen by kind. Kind 0 draws a 24 by 24 dp close icon tinted
 * with the theme's icon color, and kind 1 shows a voucher card filled from the sample voucher. Any
 * other value shows an add voucher button. Every click handler is a shared no-op.
 */
package app.shoppingcart.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppTheme
import cartui.CartComposables
import voucherpreview.VoucherConfig

internal class VoucherSlotLambda(private val kind: Int) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> Icon(
                painter = painterResource(R.drawable.ic_close_24),
                contentDescription = null,
                modifier = Modifier.width(24.dp).height(24.dp),
                tint = AppTheme.colors.iconColor
            )
            1 -> CartComposables.VoucherCard(
                voucherName = VoucherConfig.sampleVoucher.name,
                validUntil = VoucherConfig.sampleVoucher.validUntil,
                logo = VoucherConfig.sampleVoucher.logo,
                onClick = NoOpLambda.ZERO,
                endAction = NoOpLambda.ONE
            )
            else -> CartComposables.AddVoucherButton("Add voucher", NoOpLambda.TWO)
        }
    }

    companion object {
        /**
         * The only shared instance, for the close icon.
         */
        @JvmField val INSTANCE = VoucherSlotLambda(0)
    }
}
