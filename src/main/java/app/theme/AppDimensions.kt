package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The theme's sizes, read through appDimens(); AppTheme fills them from the dimen, integer and
 * bool resources of the same names.
 */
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
