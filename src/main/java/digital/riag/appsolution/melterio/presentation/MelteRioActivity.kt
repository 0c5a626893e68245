/*
 * Shows one MelteRioFragment under a fixed screen title and records a screen view with analytics
 * each time the activity is created.
 */
package digital.riag.appsolution.melterio.presentation

import analytics.Analytics
import android.os.Bundle
import app.flow.BaseActivity
import at.billa.international.czech.R
import melterio.MelteRioFragment

internal class MelteRioActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.PlasticCardOrder_ScreenTitle)

        // Reusing the tagged fragment avoids a second instance after recreation.
        val melteRioFragment = supportFragmentManager
            .findFragmentByTag("MelteRioFragment") as MelteRioFragment?
            ?: MelteRioFragment()

        showFragment(melteRioFragment, "MelteRioFragment")

        Analytics.trackScreen("melterio", "melterio")
    }
}
