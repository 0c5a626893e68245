/*
 * Compose content for the add gift card fragment, called as a two-argument function with a
 * composer and a change mask. The themed kind builds a kind-0 instance as AppTheme's content, so
 * the screen renders inside the theme. Kind 0 collects the view model state and wires back
 * navigation, code submission and two handlers that reset the state to Idle.
 */
package giftcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import app.theme.AppTheme
import app.ui.compose
import digital.riag.appsolution.digitalwallet.presentation.giftcard.AddGiftCardFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * Kind 0 shows the add gift card screen, any other kind wraps it in the app theme.
 */
class GiftCardScreenContent(val fragment: AddGiftCardFragment, val kind: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    fun render(composer: Composer, changed: Int) {
        // skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        if (kind == 0) {
            composer.compose(0) {
                // Each submitted code starts its own coroutine in viewModelScope, so a submission
                // outlives the composition but is cancelled with the view model.
                AddGiftCardScreen(
                    fragment.viewModel.state.collectAsState().value,
                    fragment.viewModel.hasFeature,
                    GiftCardFragmentLambda(fragment, 0),
                    { code: String -> fragment.viewModel.let { it.viewModelScope.launch { AddGiftCardSubmitJob(it, code).run() } } },
                    GiftCardFragmentLambda(fragment, 1),
                    GiftCardFragmentLambda(fragment, 2),
                )
            }
        } else {
            composer.compose(48) { AppTheme(content = GiftCardScreenContent(fragment, 0) as @Composable () -> Unit) }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any other argument types throw ClassCastException here.
        render(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
