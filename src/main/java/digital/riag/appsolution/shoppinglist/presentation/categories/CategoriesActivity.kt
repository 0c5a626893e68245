package digital.riag.appsolution.shoppinglist.presentation.categories

import android.os.Bundle
import app.flow.BaseActivity
import categoriesui.CategoriesFragment
import tracking.trackScreen

class CategoriesActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.g()

        // Reuses a fragment found under this tag. The same tag must be passed to showFragment.
        val categoriesFragment =
            supportFragmentManager.F("CategoriesFragment") as CategoriesFragment? ?: CategoriesFragment()
        showFragment(categoriesFragment, "CategoriesFragment")

        trackScreen("shoppinglist:categories", "shoppinglist")
    }
}
