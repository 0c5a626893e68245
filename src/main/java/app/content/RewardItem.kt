/*
 * Module describing one reward: localized title and point labels, a progress percent, and an
 * optional image, voucher labels and voucher.
 */
package app.content

import app.model.Voucher
import app.ui.lambdas3.Icon
import app.text.LocalizedText

data class RewardItem(
    val title: LocalizedText,
    val points: LocalizedText,
    val pointsNecessary: LocalizedText,
    val percent: Double,
    val rewardImage: Icon?,
    val voucherLabel: LocalizedText?,
    val voucherExpiresLabel: LocalizedText?,
    val voucher: Voucher?
) : Module
