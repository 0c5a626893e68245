package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** The app's sizes, from its dimension resources (AppTheme). */
data class AppDimensions(
    val columnVoucherPadding: Dp,
    val listTitleVoucherPadding: Dp,
    val voucherTitleTopPadding: Dp,
    val voucherTitleBottomPadding: Dp,
    val voucherCardElevation: Dp,
    val voucherTitleFontSize: Int,
    val minLines: Int,
    val horizontalVoucherMargin: Dp,
    val verticalVoucherMargin: Dp,
    val landscapeColumnVoucherPaddingStartEnd: Dp,
    val landscapeColumnVoucherPaddingTopBottom: Dp,
    val landscapeVoucherTitleTopPadding: Dp,
    val voucherTitleFontBold: Boolean,
    val voucherImageWidth: Int,
    val voucherImageHeight: Int,
    val contentCardElevation: Dp,
    val contentCardTitleFontSize: TextUnit,
    val contentCardTitleBold: Boolean,
    val contentItemBorder: Boolean,
)
