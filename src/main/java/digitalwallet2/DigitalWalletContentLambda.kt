/*
 * Draws one of two pieces of wallet UI into the given composer, depending on variant. Both
 * branches first apply the same bit test to changed, and when it passes while the composer reports
 * skipping they call skipToGroupEnd and draw nothing. Variant 0, shared as infoIcon, draws an
 * information icon button. Any other variant calls WalletContent with a fixed SuccessState and
 * shared callback objects from EmptyLambda and SemanticsLambda.
 */
package digitalwallet2

import at.billa.international.czech.R
import app.auth2.OneTrustUiUtils
import app.cart.CartComposables
import app.model.BottomInfoSheet
import app.model.Notification
import app.model.styledtext.StyledTexts
import app.giftcards.DigitalWallet
import app.giftcards.GiftCard
import app.share.ShareUtils
import app.text.TextDefaults
import app.ui.lambdas5.ContentColor
import app.ui.lambdas5.IconButtons
import app.ui.lambdas5.LocalContentColor
import app.ui.resources.DrawableIcons
import app.ui.runtime.Composer
import app.ui.runtime.ComposerImpl
import app.wallet.ui.SuccessState
import digital.riag.appsolution.models.response.MessageType
import kotlin.jvm.internal.Lambda

/**
 * Variant 0 draws the wallet info icon, any other variant renders the wallet screen with sample data.
 */
class DigitalWalletContentLambda(
    val variant: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * This is the only prebuilt instance, so a wallet-content lambda has to be constructed with a
     * variant other than 0.
     */
    companion object {
        @JvmField
        val infoIcon = DigitalWalletContentLambda(0)
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Masking with 11 keeps bits 0, 1 and 3, and the result equals 2 only when bit 1
                // is set and bits 0 and 3 are clear: changed 2 or 6 can skip, while changed 3 or
                // 10 always draws. The cast to ComposerImpl throws for any other Composer type.
                if ((changed and 11) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The painter is resolved before the tint and the description are read.
                    val icon = DrawableIcons.loadPainter(R.drawable.icon_information, composer)
                    // The tint comes from the ContentColor provided through LocalContentColor, and
                    // the description comes from the accessibility string resource; both are read
                    // through the same composer.
                    IconButtons.icon(
                        8,
                        4,
                        ((composer as ComposerImpl).consume(LocalContentColor) as ContentColor).iconTint(),
                        composer,
                        null,
                        icon,
                        ShareUtils.getString(R.string.DigitalWallet_Accessibility_InfoIcon_Text, composer)
                    )
                }
            }
            else -> {
                if ((changed and 11) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The wallet is rebuilt inline on every pass that is not skipped, with totals
                    // of 22.6 and 44.0 in EUR, two gift cards, an info sheet and an INFO
                    // notification. The callbacks do nothing: the EmptyLambda instances return at
                    // once, and the two SemanticsLambda instances only cast their argument to
                    // String or Boolean.
                    CartComposables.WalletContent(
                        SuccessState(
                            isReloadActive = false,
                            digitalWallet = DigitalWallet(
                                totalCredits = 22.6,
                                totalGiftCards = 44.0,
                                currencyCode = "EUR",
                                giftCards = OneTrustUiUtils.listOf(
                                    GiftCard(id = "1", description = "Shopco Gift card 103492: 50.00€"),
                                    GiftCard(id = "2", description = "Shopco Gift card 103112: 10.00€")
                                ),
                                infoSheetData = BottomInfoSheet(
                                    title = "Digital Wallet",
                                    description = "The Digital Wallet can consist of the Shopco Online money and gift cards.",
                                    moreLink = null
                                ),
                                notification = Notification(
                                    type = MessageType.INFO,
                                    data = null,
                                    message = StyledTexts.create(
                                        TextDefaults.DEFAULT,
                                        "Your wallet isn’t up-to-date. The last payment is being processed and can take a few minutes.",
                                        null,
                                        126
                                    ),
                                    deepLink = null
                                )
                            )
                        ),
                        EmptyLambda.emptyFirst,
                        EmptyLambda.emptySecond,
                        SemanticsLambda.stringInstance,
                        SemanticsLambda.booleanInstance,
                        EmptyLambda.emptyThird,
                        composer,
                        224696
                    )
                }
            }
        }
    }
}
