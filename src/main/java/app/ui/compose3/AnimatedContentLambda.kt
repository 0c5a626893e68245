/*
 * Packs three composable bodies into one function object, chosen by variant. Variants 0 and 1
 * render the localized node text as primary or secondary animated text, and variant 2 shows the
 * same text as a single error notification. invoke receives untyped arguments and casts them, so
 * callers must pass the expected types in the expected order.
 */
package app.ui.compose3

import androidx.compose.foundation.lazy.a_2
import app.auth2.OneTrustUiUtils
import app.model.Notification
import app.ui.ComposeScreens
import app.ui.cart.CartComposables
import app.flow.LocalizedText
import digital.riag.appsolution.models.response.MessageType
import t0.n_2
import t0.r_2
import app.ui.components.g0_2

internal class AnimatedContentLambda(
    private val variant: Int,
    private val node: LocalizedText
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Variant 0 picks AnimatedPrimaryText, and any other value (from invoke, only 1) picks
     * AnimatedSecondaryText; both resolve the string through the same composer first.
     */
    private fun animatedContent(scope: g0_2, composer: n_2) {
        when (variant) {
            0 -> ComposeScreens.AnimatedPrimaryText(0, composer, CartComposables.localizedString(node, composer))
            else -> ComposeScreens.AnimatedSecondaryText(0, composer, CartComposables.localizedString(node, composer))
        }
    }

    /**
     * A wrongly typed argument in any slot throws ClassCastException, and every branch returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0, 1 -> {
                val scope = p1 as g0_2
                val composer = p2 as n_2
                (p3 as Number).toInt()
                animatedContent(scope, composer)
            }

            else /* 2 */ -> {
                p1 as a_2
                val composer = p2 as n_2
                // For example, changed 16 gives 16 and 0x51 = 16, so D() is consulted; changed 17
                // gives 17, so the notification is built.
                val changed = (p3 as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) == 16 && (composer as r_2).D()) {
                    (composer as r_2).R()
                } else {
                    // The list holds exactly one ERROR notification whose text is the styled
                    // localized node, with both nullable slots left null.
                    CartComposables.NotificationHost(
                        OneTrustUiUtils.singletonList2(
                            Notification(
                                MessageType.ERROR,
                                null,
                                ComposeScreens.styledText(CartComposables.localizedString(node, composer)),
                                null
                            )
                        ),
                        composer,
                        0
                    )
                }
            }
        }
        return Unit
    }
}
