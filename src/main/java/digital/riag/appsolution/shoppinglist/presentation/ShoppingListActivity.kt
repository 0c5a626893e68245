/*
 * Screen that hosts the shopping list fragment under a toolbar with a search field and a floating
 * button. `onCreate` first obtains the view model factory from the DI component, which the lazy
 * `viewModel` delegate needs before its first read. It then inflates the binding, sets up the
 * toolbar, and attaches or reattaches the fragment by tag. Both `onResume` and the search field
 * click work on the shared view model. On every resume the screen hides search and reports a
 * screen view.
 */
package digital.riag.appsolution.shoppinglist.presentation

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import at.billa.international.czech.R
import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity
import shoppinglistbinding.ShoppingListBinding
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder
import app.shoppinglist.ShoppingListFragment
import app.shoppinglist.ShoppingListViewModel
import app.shoppinglist.ToolbarClickListener

class ShoppingListActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    val binding: ShoppingListBinding by lazy { ShoppingListBinding.inflate(layoutInflater) }
    /**
     * The factory is read only when `viewModel` is first accessed, so any access before `onCreate`
     * assigns `viewModelFactory` throws.
     */
    val viewModel: ShoppingListViewModel by viewModels { viewModelFactory }
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var launched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the holder returns a component of another type.
        viewModelFactory = (ShoppingListComponentHolder.instance.fromContext(this) as ShoppingListComponent)
            .viewModelFactoryProvider.get()

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Marks the toolbar title as an accessibility heading
        val toolbarTitle = binding.toolbar.children.firstOrNull {
            // Finds the title by comparing its text with the string resource. If no child matches,
            // no heading is set.
            it is TextView && it.text.toString() == getString(R.string.ShoppingList_Title)
        } as TextView?
        if (toolbarTitle != null) {
            ViewCompat.setAccessibilityHeading(toolbarTitle, true)
        }

        val shoppingListFragment =
            supportFragmentManager.findFragmentByTag("ShoppingListFragment") as ShoppingListFragment? ?: ShoppingListFragment()
        supportFragmentManager.commit {
            replace(R.id.fragmentContainer, shoppingListFragment, "ShoppingListFragment")
        }

        binding.searchView.setOnClickListener(ToolbarClickListener(this, 1))
        binding.fab.setOnClickListener {
            startActivity(Intent(this, ShoppingListSearchActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        launched = false
        // Resets the search state each time the screen returns to the foreground, for example
        // after coming back from the search activity.
        viewModel.showSearch.value = false
        Analytics.trackScreen("shoppinglist", "shoppinglist")
    }
}
