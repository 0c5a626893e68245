/*
 * Shows the search fragment with the action bar hidden, and reports the screen view on creation.
 */
package digital.riag.appsolution.shoppinglist.presentation.search

import android.os.Bundle
import analytics.Analytics
import app.flow.BaseActivity
import searchui.SearchFragment

class ShoppingListSearchActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        val searchFragment =
            supportFragmentManager.findFragmentByTag("SearchFragment") as SearchFragment? ?: SearchFragment()
        showFragment(searchFragment, "SearchFragment")

        Analytics.trackScreen("shoppinglist:search", "shoppinglist")
    }
}
