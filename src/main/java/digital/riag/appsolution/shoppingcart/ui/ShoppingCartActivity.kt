/*
 * Shows the cart screen: sets the action bar title and displays a CartFragment, reusing an
 * existing one found by tag.
 */
package digital.riag.appsolution.shoppingcart.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.cart.CartFragment
import app.flow.BaseActivity
import at.billa.international.czech.R

@Suppress("UNUSED")
class ShoppingCartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screenTitle = getString(R.string.CartOverview_Title)
        supportActionBar?.title = screenTitle

        // Using the class name as tag lets the lookup find a fragment restored after recreation.
        val tag = CartFragment::class.java.name
        val cartFragment = supportFragmentManager.findFragmentByTag(tag)
        val fragment: Fragment = cartFragment ?: CartFragment()

        showFragment(
            fragment = fragment,
            tag = tag,
        )
    }
}
