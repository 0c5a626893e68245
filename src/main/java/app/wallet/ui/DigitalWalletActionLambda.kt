/*
 * Acts as a no-argument callback for the wallet screen, and the otherwise code picks what it does.
 * Code 0 runs the activity's back handling. Code 1 opens the login activity by its explicit class
 * name. Any other code returns the fragment's viewModelFactory.
 */
package app.wallet.ui

import android.content.Intent
import app.billa.IntentExtrasSetter
import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment

class DigitalWalletActionLambda(val fragment: DigitalWalletFragment, private val otherwise: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        if (this.otherwise == 0 || this.otherwise == 1) {
            navigate()
            return Unit
        } else {
            return this.fragment.viewModelFactory
        }
    }

    private fun navigate() {
        if (this.otherwise == 0) {
            this.fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            return
        }
        // The hosting activity supplies both the package name for the explicit intent and
        // startActivity.
        val fragment = this.fragment.requireActivity()
        val intent = Intent("android.intent.action.VIEW").setClassName(
            fragment.getPackageName(),
            "digital.riag.appsolution.loginint.presentation.LoginIntActivity"
        )
        IntentExtrasSetter.NO_OP_ALT(intent)
        fragment.startActivity(intent)
    }
}
