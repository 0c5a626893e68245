package app.navigation

import app.util.ActivityTarget

/** The voucher detail screen, as the cart opens it. */
object CartEntryPoint : ActivityTarget("digital.riag.appsolution.voucherdetail.presentation.VoucherDetailActivity")
