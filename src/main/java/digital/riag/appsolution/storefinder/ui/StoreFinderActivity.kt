/*
 * Screen that titles the action bar for the map and hosts the store finder fragment. It reports
 * the screen view on creation.
 */
package digital.riag.appsolution.storefinder.ui

import android.os.Bundle
import at.billa.international.czech.R
import app.flow.BaseActivity
import storefinder.StoreFinderFragment
import analytics.Analytics

class StoreFinderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.map_title)
        supportActionBar?.title = title

        val storeFinderFragment =
            supportFragmentManager.findFragmentByTag(StoreFinderFragment::class.java.name)
                ?: StoreFinderFragment.newInstance()
        showFragment(storeFinderFragment, StoreFinderFragment::class.java.name)

        Analytics.trackScreen("storefinder", "storefinder")
    }
}
