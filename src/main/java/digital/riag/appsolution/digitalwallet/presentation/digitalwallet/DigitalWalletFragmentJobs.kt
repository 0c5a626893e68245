package digital.riag.appsolution.digitalwallet.presentation.digitalwallet

import app.wallet.ui.DigitalWalletLoadLambda
import app.wallet.ui.DigitalWalletRefreshLambda
import kotlinx.coroutines.coroutineScope

/** Loads the wallet on each change of the login state (and at once with the current one). */
internal suspend fun DigitalWalletFragment.digitalWalletLoad() = coroutineScope { DigitalWalletLoadLambda(this@digitalWalletLoad).invoke(this) }

/** Shows the wallet page's one-off messages. */
internal suspend fun DigitalWalletFragment.digitalWalletAction() = coroutineScope { DigitalWalletRefreshLambda(this@digitalWalletAction).invoke(this) }

/** A result under [key] (a gift card was added) reloads the wallet, keeping it shown meanwhile. */
@Suppress("UNUSED_PARAMETER")
internal fun DigitalWalletFragment.digitalWalletRefresh(key: String) = viewModel.refresh(true)
