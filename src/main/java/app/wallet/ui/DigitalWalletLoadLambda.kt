/*
 * Collects the view model's loginState for as long as the calling coroutine runs, and passes each
 * value to WalletCollector with code 0.
 */
package app.wallet.ui

import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment
import kotlinx.coroutines.CoroutineScope

class DigitalWalletLoadLambda(private val fragment: DigitalWalletFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.viewModel.loginState.collect(WalletCollector(fragment, 0))
    }

}
