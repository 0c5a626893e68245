/*
 * Hosts a screen whose layout comes from ContentBinding, inflated on first use and set as the
 * content view during creation.
 */
package digital.riag.appsolution.digitalwallet.presentation.digitalwallet

import android.os.Bundle
import app.flow.BaseActivity
import app.ui.ContentBinding

class DigitalWalletActivity : BaseActivity() {

    /**
     * Nothing is inflated until value is first read, which happens in onCreate.
     */
    val contentLazy = lazy { ContentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentLazy.value.root)
    }
}
