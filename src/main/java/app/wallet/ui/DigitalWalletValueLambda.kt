/*
 * Handles one-argument callbacks from the wallet screen, and the otherwise code decides how the
 * argument is read. Code 0 takes it as a gift card id and shows a confirmation dialog. Only the
 * positive button launches RemoveGiftCardLambda in the view model's scope. Any other code takes it
 * as a Boolean and passes it to viewModel.refresh.
 */
package app.wallet.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.billa.DismissDialogListener
import app.ui.ComposeScreens
import at.billa.international.czech.R
import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment

class DigitalWalletValueLambda(val digitalWalletFragment: DigitalWalletFragment, private val otherwise: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        if (this.otherwise == 0) {
            // The cast throws unless the argument is a String, so code 0 may only be wired to
            // callbacks that pass ids.
            val giftCardId: String = p1 as String
            val context: Context? = this.digitalWalletFragment.getContext()
            // With no context, no dialog appears and the removal request is dropped.
            if (context != null) {
                ComposeScreens.showAlertDialog(
                    context = context,
                    title = this.digitalWalletFragment.getString(R.string.DigitalWallet_RemoveGiftCard_Title),
                    message = this.digitalWalletFragment.getString(R.string.DigitalWallet_RemoveGiftCard_Text),
                    buttonTextPositive = this.digitalWalletFragment.getString(R.string.DigitalWallet_RemoveGiftCard_Button_Text),
                    buttonTextNegative = this.digitalWalletFragment.getString(R.string.cancel),
                    buttonPositiveListener = { _, _ ->
                        val viewModel = digitalWalletFragment.viewModel
                        viewModel.viewModelScope.launch { RemoveGiftCardLambda(viewModel, giftCardId)() }
                    },
                    buttonNegativeListener = DismissDialogListener(4)
                )
                return
            }
            return
        }
        // The cast throws for anything but a Boolean, so only refresh-style callbacks may use a
        // code other than 0.
        val booleanValue: Boolean = p1 as Boolean
        this.digitalWalletFragment.viewModel.refresh(booleanValue)
    }

}
