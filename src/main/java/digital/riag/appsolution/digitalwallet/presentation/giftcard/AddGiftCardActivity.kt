/*
 * Shows AddGiftCardFragment, reusing the fragment that findFragment returns for its class name, if
 * there is one, instead of making a new one.
 */
package digital.riag.appsolution.digitalwallet.presentation.giftcard

import android.os.Bundle
import app.flow.BaseActivity

class AddGiftCardActivity : BaseActivity() {

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        val fragment = AddGiftCardFragment::class.java.name
        showFragment(findFragment(fragment) ?: AddGiftCardFragment(), fragment)
    }
}
