/*
 * Collects the view model's eventsFlow for as long as the calling coroutine runs, and passes each
 * event to WalletCollector with code 1.
 */
package app.wallet.ui

import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment
import kotlinx.coroutines.CoroutineScope

class DigitalWalletRefreshLambda(private val fragment: DigitalWalletFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.viewModel.eventsFlow.collect(WalletCollector(fragment, 1))
    }

}
