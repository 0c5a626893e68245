/*
 * Shows the categories fragment with the action bar hidden, and reports the screen view on
 * creation.
 */
package digital.riag.appsolution.shoppinglist.presentation.categories

import android.os.Bundle
import analytics.Analytics
import app.flow.BaseActivity
import categoriesui.CategoriesFragment

class CategoriesActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        val categoriesFragment =
            supportFragmentManager.findFragmentByTag("CategoriesFragment") as CategoriesFragment? ?: CategoriesFragment()
        showFragment(categoriesFragment, "CategoriesFragment")

        Analytics.trackScreen("shoppinglist:categories", "shoppinglist")
    }
}
