/*
 * Collects the shared side-effect channel and calls logout on the view model for every Logout
 * effect.
 */
package app.contentpage

import app.flow.Channels
import channels.SideEffect

class ContentPageCollectCoroutine(
    private val viewModel: VoucherViewModel
) {
    suspend operator fun invoke() {
        Channels.sideEffectChannel.collect {
            if (it is SideEffect.Logout) viewModel.logout()
        }
    }
}
