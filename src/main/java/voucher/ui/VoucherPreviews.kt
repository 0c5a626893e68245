/*
 * Renders one of several fixed voucher UI samples chosen by an integer variant. Variant 0 shows a
 * single legal-text label, and every other value builds a hard-coded VoucherDetailItem and passes
 * it to VoucherDetailScreen. The class is itself a @Composable () -> Unit, so an instance can be
 * handed wherever such a lambda is expected. Variants 1 to 6 each vary a few fields of an
 * otherwise repeated sample item, and any other value reaches the else branch. Dates come from
 * LocalDateTime.now() on every composition, so an expiry always stays the same number of days
 * ahead of the moment it is drawn.
 */
package voucher.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import at.billa.international.czech.R
import app.model.Image
import app.model.VoucherDetailItem
import app.theme.AppTheme
import app.voucher.detail.VoucherDetailScreen
import java.time.LocalDateTime

/**
 * The variant is fixed at construction, so each instance always renders the same sample.
 */
class VoucherPreviews(private val variant: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The when ends in else, so every Int yields some UI: 0 to 6 pick a listed sample, and -1
        // and 7 alike fall to the else branch.
        when (variant) {
            // Variant 0 shows only the legal label text, resolved by stringResource for the
            // current configuration and styled as labelSmall from the app theme.
            0 -> {
                Text(
                    text = stringResource(id = R.string.voucherTicket_openLegalText),
                    style = AppTheme.typography.labelSmall
                )
            }
            // Variant 1 is a redeemed, active voucher costing 35 points with no manual code,
            // expiring 13 days after now. With now at 10:00 on day D, the expiry is 10:00 on day D
            // + 13. The two now() calls run one after the other, so the gap can exceed 13 days by
            // a few milliseconds.
            1 -> {
                // id, title, redemptionTypeImageUrl and the 88 by 90 barcode size repeat in every
                // branch below, so only the fields each comment names change what the screen
                // receives.
                VoucherDetailScreen(
                    voucherDetailState = VoucherDetailItem(
                        id = "someVoucher",
                        title = "5 Zusatz \u00d6s auf MUSTERMARKT Gouda XXL",
                        description = "Das ist die Gutschein Beschreibung. Kann durchaus einige Zeilen lang sein.",
                        redemptionTypeImageUrl = "online",
                        barcode = Image(
                            url = "",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        manualCode = null,
                        finePrint = "some fine print",
                        pointsCost = 35,
                        createDateTime = LocalDateTime.now(),
                        expiryDateTime = LocalDateTime.now().plusDays(13L),
                        redeemed = true,
                        active = true
                    ),
                    true
                )
            }
            // Variant 2 is active and not redeemed and carries a manual code image with the same
            // url as the barcode. It also costs 35 points, and its expiry is 29 days ahead.
            2 -> {
                VoucherDetailScreen(
                    voucherDetailState = VoucherDetailItem(
                        id = "someVoucher",
                        title = "5 Zusatz \u00d6s auf MUSTERMARKT Gouda XXL",
                        description = "Das ist die Gutschein Beschreibung. Kann durchaus einige Zeilen lang sein.",
                        redemptionTypeImageUrl = "online",
                        barcode = Image(
                            url = "https://assets-eu-01.kc-usercontent.com:443/YOUR_PROJECT_ID/a0c22359-bdbc-4643-9ce1-89e6bb835003/barcode%20%2831%29.png",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        manualCode = Image(
                            url = "https://assets-eu-01.kc-usercontent.com:443/YOUR_PROJECT_ID/a0c22359-bdbc-4643-9ce1-89e6bb835003/barcode%20%2831%29.png",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        finePrint = "some fine print",
                        pointsCost = 35,
                        createDateTime = LocalDateTime.now(),
                        expiryDateTime = LocalDateTime.now().plusDays(29L),
                        redeemed = false,
                        active = true
                    ),
                    true
                )
            }
            // Variant 3 is inactive and not redeemed, with description, fine print, points cost
            // and manual code all null. createDateTime and expiryDateTime are omitted, so
            // VoucherDetailItem's own defaults apply.
            3 -> {
                VoucherDetailScreen(
                    voucherDetailState = VoucherDetailItem(
                        id = "someVoucher",
                        title = "5 Zusatz \u00d6s auf MUSTERMARKT Gouda XXL",
                        description = null,
                        redemptionTypeImageUrl = "online",
                        barcode = Image(
                            url = "",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        manualCode = null,
                        finePrint = null,
                        pointsCost = null,
                        redeemed = false,
                        active = false
                    ),
                    true
                )
            }
            // Variant 4 is active, with a null description and points cost but with a manual code
            // image and fine print, and its expiry is 48 days ahead.
            4 -> {
                VoucherDetailScreen(
                    voucherDetailState = VoucherDetailItem(
                        id = "someVoucher",
                        title = "5 Zusatz \u00d6s auf MUSTERMARKT Gouda XXL",
                        description = null,
                        redemptionTypeImageUrl = "online",
                        barcode = Image(
                            url = "",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        manualCode = Image(
                            url = "https://assets-eu-01.kc-usercontent.com:443/YOUR_PROJECT_ID/a0c22359-bdbc-4643-9ce1-89e6bb835003/barcode%20%2831%29.png",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        finePrint = "some fine print",
                        pointsCost = null,
                        createDateTime = LocalDateTime.now(),
                        expiryDateTime = LocalDateTime.now().plusDays(48L),
                        redeemed = false,
                        active = true
                    ),
                    true
                )
            }
            // Variant 5 is an inactive voucher costing 947 points, with description and fine
            // print, no manual code and default dates. Variant 6 and the else branch reuse exactly
            // this data.
            5 -> {
                VoucherDetailScreen(
                    voucherDetailState = VoucherDetailItem(
                        id = "someVoucher",
                        title = "5 Zusatz \u00d6s auf MUSTERMARKT Gouda XXL",
                        description = "Das ist die Gutschein Beschreibung. Kann durchaus einige Zeilen lang sein.",
                        redemptionTypeImageUrl = "online",
                        barcode = Image(
                            url = "https://assets-eu-01.kc-usercontent.com:443/YOUR_PROJECT_ID/a0c22359-bdbc-4643-9ce1-89e6bb835003/barcode%20%2831%29.png",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        manualCode = null,
                        finePrint = "some fine print",
                        pointsCost = 947,
                        redeemed = false,
                        active = false
                    ),
                    true
                )
            }
            // Variant 6 uses the same data as variant 5 plus helpText, so the two previews differ
            // only in that text.
            6 -> {
                VoucherDetailScreen(
                    voucherDetailState = VoucherDetailItem(
                        id = "someVoucher",
                        title = "5 Zusatz \u00d6s auf MUSTERMARKT Gouda XXL",
                        description = "Das ist die Gutschein Beschreibung. Kann durchaus einige Zeilen lang sein.",
                        redemptionTypeImageUrl = "online",
                        barcode = Image(
                            url = "https://assets-eu-01.kc-usercontent.com:443/YOUR_PROJECT_ID/a0c22359-bdbc-4643-9ce1-89e6bb835003/barcode%20%2831%29.png",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        manualCode = null,
                        finePrint = "some fine print",
                        pointsCost = 947,
                        redeemed = false,
                        active = false,
                        helpText = "It's disabled"
                    ),
                    true
                )
            }
            else -> {
                // Every variant outside 0 to 6 lands here. It uses variant 5's data and passes
                // showFullscreenDialog = true, and no other branch sets that argument.
                VoucherDetailScreen(
                    voucherDetailState = VoucherDetailItem(
                        id = "someVoucher",
                        title = "5 Zusatz \u00d6s auf MUSTERMARKT Gouda XXL",
                        description = "Das ist die Gutschein Beschreibung. Kann durchaus einige Zeilen lang sein.",
                        redemptionTypeImageUrl = "online",
                        barcode = Image(
                            url = "https://assets-eu-01.kc-usercontent.com:443/YOUR_PROJECT_ID/a0c22359-bdbc-4643-9ce1-89e6bb835003/barcode%20%2831%29.png",
                            false,
                            description = "Gutscheine Barcode",
                            width = 88,
                            height = 90
                        ),
                        manualCode = null,
                        finePrint = "some fine print",
                        pointsCost = 947,
                        redeemed = false,
                        active = false
                    ),
                    true,
                    showFullscreenDialog = true
                )
            }
        }
    }

    /**
     * Only variant 0 has a shared instance, so the other samples need VoucherPreviews(n) built
     * directly.
     */
    companion object {
        val instance = VoucherPreviews(0)
    }
}
