package giftcard

import aa.a_2
import app.device.CallbackLambda
import app.theme.AppTheme
import ca.f_2
import digital.riag.appsolution.digitalwallet.presentation.giftcard.AddGiftCardFragment
import h6.h_2
import kotlin.jvm.internal.Lambda
import t0.n_2
import t0.r_2

/**
 * Kind 0 shows the add gift card screen, any other kind wraps it in the app theme.
 */
class GiftCardScreenContent(val fragment: AddGiftCardFragment, val kind: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    fun render(composer: n_2, changed: Int) {
        // skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as r_2
            if (composerImpl.D()) {
                composerImpl.R()
                return
            }
        }
        if (kind == 0) {
            // Back navigation goes to kind 0, and kinds 1 and 2 both reset to Idle. Argument order
            // decides which slot gets each callback.
            f_2.b(
                a_2.Q0(fragment.viewModel.state, composer).getValue() as GiftCardUiState,
                fragment.viewModel.hasFeature,
                GiftCardFragmentLambda(fragment, 0),
                CallbackLambda(fragment, 14),
                GiftCardFragmentLambda(fragment, 1),
                GiftCardFragmentLambda(fragment, 2),
                composer,
                0,
            )
        } else {
            // Any kind other than 0 wraps a fresh kind-0 instance. The screen is therefore
            // rendered inside AppTheme.
            AppTheme.render(false, h_2.n(composer, -43630724, GiftCardScreenContent(fragment, 0)), composer, 48, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as n_2, (p2 as Number).toInt())
        return Unit
    }
}
