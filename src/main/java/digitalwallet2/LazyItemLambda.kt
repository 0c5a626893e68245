/*
 * Renders one lazy-list item from a DigitalWallet, choosing by variant between a BalanceOverview
 * and two forms of BalanceRow. invoke forwards to renderItem, and the LazyItemScope is passed
 * along but never read. Every branch reads the currency code and both totals from itemModel at
 * call time.
 */
package digitalwallet2

import androidx.compose.foundation.lazy.LazyItemScope
import app.cart.CartComposables
import app.giftcards.DigitalWallet
import app.ui.compose.ComposeUtils
import app.ui.runtime.Composer
import app.ui.runtime.ComposerImpl
import kotlin.jvm.internal.Lambda

class LazyItemLambda(
    val itemModel: DigitalWallet,
    val variant: Int
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    fun renderItem(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Masking with 81 keeps bits 0, 4 and 6, so the result is 16 only when bit 4 is
                // set and bits 0 and 6 are clear: changed 16 or 48 may skip, while 17 or 80 always
                // draws. The same test guards all three branches.
                if ((changed and 81) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeUtils.BalanceOverview(
                        true,
                        itemModel.currencyCode,
                        itemModel.totalGiftCards,
                        itemModel.totalCredits,
                        false,
                        composer,
                        24582
                    )
                }
            }
            1 -> {
                if ((changed and 81) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 1 passes true as the first flag and every other variant passes
                    // false. Both BalanceRow branches pass the totals before the currency code,
                    // which is the reverse of the order BalanceOverview gets.
                    CartComposables.BalanceRow(
                        true,
                        itemModel.totalGiftCards,
                        itemModel.totalCredits,
                        itemModel.currencyCode,
                        composer,
                        6
                    )
                }
            }
            else -> {
                if ((changed and 81) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CartComposables.BalanceRow(
                        false,
                        itemModel.totalGiftCards,
                        itemModel.totalCredits,
                        itemModel.currencyCode,
                        composer,
                        6
                    )
                }
            }
        }
    }

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit = renderItem(scope, composer, changed)
}
