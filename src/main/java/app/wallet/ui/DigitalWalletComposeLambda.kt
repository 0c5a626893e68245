/*
 * Builds the wallet screen's Compose content. Code 0 renders DigitalWalletScreen from the view
 * model's collected uiState and six callbacks, each tied to this fragment or view. Any other code
 * wraps a code-0 instance in AppTheme, so the themed path renders the same screen.
 */
package app.wallet.ui

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.payment.NavigationLambda
import app.theme.AppTheme
import app.wallet.compose.DigitalWalletScreen
import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment

class DigitalWalletComposeLambda(private val fragment: DigitalWalletFragment, private val view: ComposeView, private val otherwise: Int) {

    @Composable
    fun invoke() {
        renderContent()
    }

    @Composable
    fun renderContent() {
        if (this.otherwise == 0) {
            DigitalWalletScreen(
                this.fragment.viewModel.uiState.collectAsState().value,
                DigitalWalletActionLambda(this.fragment, 0),
                NavigationLambda(view, 5),
                DigitalWalletValueLambda(this.fragment, 0),
                DigitalWalletValueLambda(this.fragment, 1),
                DigitalWalletActionLambda(this.fragment, 1)
            )
        } else {
            // A new code-0 instance is needed here, because calling this instance's renderContent
            // would land in this branch again and recurse.
            AppTheme { DigitalWalletComposeLambda(this.fragment, this.view, 0).renderContent() }
        }
    }
}
