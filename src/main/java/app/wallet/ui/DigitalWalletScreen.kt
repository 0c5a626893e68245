package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment

/** The wallet fragment's content: its page in the app theme. */
@Composable
fun DigitalWalletScreen(fragment: DigitalWalletFragment, view: ComposeView) = DigitalWalletComposeLambda(fragment, view, 1).invoke()
