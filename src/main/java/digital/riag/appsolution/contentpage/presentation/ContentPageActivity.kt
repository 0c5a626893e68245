/*
 * Shows one content page, named by the CODENAME intent extra, on its own screen. onCreate copies
 * dependencies from the application graph, sets up the toolbar, puts a ContentPageFragment in the
 * container and binds the badge, and onResume reports the screen to analytics on each visit.
 */
package digital.riag.appsolution.contentpage.presentation

import android.os.Bundle
import at.billa.international.czech.R
import app.di.ApplicationGraphHolder
import app.flow.BaseActivity
import app.contentpage.ContentPageFragment
import bottomnav.BadgeProvider
import analytics.Analytics
import extensions.bindBadge
import hj.ContentPageBinding

class ContentPageActivity : BaseActivity() {

    private val binding by lazy { ContentPageBinding.inflate(layoutInflater) }
    lateinit var badgeProvider: BadgeProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationGraphHolder.getInstance(this).let {
            serviceSelectionManager = it.serviceSelectionManager
            cartManager = it.cartManager
            favoritesManager = it.favoritesManager
            applicationScope = it.applicationScope
            badgeProvider = it.badgeProvider
        }
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // A missing extra is treated as a programming error, so the activity throws instead of
        // showing an empty page.
        val codename = intent.getStringExtra("CODENAME") ?: kotlin.run {
            throw kotlin.IllegalArgumentException("cannot start ContentPageActivity without CODENAME extra")
        }

        // After recreation the fragment manager has already restored the fragment under this tag,
        // so it is reused with its state instead of being swapped for a fresh one.
        var fragment: ContentPageFragment? =
            supportFragmentManager.findFragmentByTag("ContentPageFragment") as ContentPageFragment?
        if (fragment == null) {
            fragment = ContentPageFragment.newInstance(
                nodeId = -1,
                codename = codename
            )
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, "ContentPageFragment")
            .commit()
        bindBadge(badgeProvider, "contentpage:$codename")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to this screen is counted again.
        intent.getStringExtra("CODENAME")
            ?.let {
                Analytics.trackScreen("content:$it", "content")
            }

    }

}
