/*
 * Shows the favourites screen with a titled toolbar whose up arrow finishes the activity. The
 * product list is a `FilterFragment` placed into `container` under the tag "MyProductsFragment".
 * As a `KeyValueSink`, the activity accepts entries but keeps none of them.
 */
package digital.riag.appsolution.articlepage.presentation.myproducts

import android.os.Bundle
import at.billa.international.czech.R
import if_.MyProductsBinding
import app.flow.BaseActivity
import app.callbacks2.KeyValueSink
import app.filter2.FilterFragment

class MyProductsActivity : BaseActivity(), KeyValueSink {

    /**
     * Inflated on first access, which happens at `setContentView`, so the toolbar lookups below
     * find the inflated views.
     */
    private val binding: MyProductsBinding by lazy {
        MyProductsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val toolbar = binding.toolbar.toolbar
        setSupportActionBar(toolbar)
        // Runs only on first creation. After recreation the fragment restored into container
        // is kept instead of being replaced by a new FilterFragment under this tag.
        setTitle(getString(R.string.FavouritesPage_Name))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    FilterFragment(),
                    "MyProductsFragment"
                )
                .commit()
        }
    }

    /**
     * Ignores every entry, including null keys or values; nothing is stored or forwarded.
     */
    override fun putEntry(key: String?, value: String?) {
    }
}
