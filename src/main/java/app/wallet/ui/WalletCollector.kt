package app.wallet.ui

import com.google.android.material.snackbar.Snackbar
import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 gets the login state and loads the wallet (logged out: the login page); kind 1 gets the
 * wallet's events and shows their message.
 */
class WalletCollector(private val fragment: DigitalWalletFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            fragment.viewModel.refresh(false)
            return
        }
        val message = when (value) {
            is GiftCardRemoveSuccess -> value.message
            is GiftCardRemoveErrorState -> value.message
            else -> return
        }
        Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_LONG).show()
    }
}
