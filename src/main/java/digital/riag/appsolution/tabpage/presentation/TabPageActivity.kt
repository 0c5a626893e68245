/*
 * Shows a TabPageFragment for the codename passed in the intent and reuses a fragment already
 * registered under its tag. The toolbar's up button closes the activity, and the badge is keyed on
 * the codename. putEntry forwards key/value pairs to analytics, pointing at the same container the
 * fragment uses.
 */
package digital.riag.appsolution.tabpage.presentation

import android.os.Bundle
import analytics.Analytics
import at.billa.international.czech.R
import bottomnav.BadgeProvider
import app.flow.BaseActivity
import app.di.ApplicationGraphHolder
import app.callbacks2.KeyValueSink
import databinding.ActivityTabPageBinding
import extensions.bindBadge
import app.tabpage.TabPageFragment

/**
 * Activity for TabPage feature - orchestrates [TabPageFragment]
 */
class TabPageActivity : BaseActivity(), KeyValueSink {

	/**
	 * Assigned in onCreate after super.onCreate, so reading it any earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var badgeProvider: BadgeProvider

	/**
	 * Inflation is deferred until first access, which is the setContentView call.
	 */
	private val binding by lazy { ActivityTabPageBinding.inflate(layoutInflater) }

	/**
	 * Forwards the pair unchanged, together with this activity and R.id.fragmentContainer, to
	 * Analytics.openContentPage.
	 */
	override fun putEntry(key: String?, value: String?) {
		Analytics.openContentPage(this, key, value, R.id.fragmentContainer)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The badge provider comes from the app component; BaseActivity injected the rest.
		badgeProvider = ApplicationGraphHolder.getInstance(this).badgeProvider

		setContentView(binding.root)

		// Setup Toolbar
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		// Tapping the navigation icon finishes the activity directly instead of popping the back
		// stack.
		binding.toolbar.setNavigationOnClickListener { finish() }

		// Get CODENAME from intent
		val codename = intent.getStringExtra(EXTRA_CODENAME)
			?: throw IllegalArgumentException("cannot start TabPageActivity without CODENAME extra")

		// Create fragment with arguments
		val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TABPAGE) as TabPageFragment?
			?: TabPageFragment().apply {
				// The fragment gets the codename under the same key as the intent extra.
				arguments = Bundle().apply {
					putString(EXTRA_CODENAME, codename)
				}
			}

		// Show fragment
		supportFragmentManager.beginTransaction()
			.replace(
				R.id.fragmentContainer,
				fragment,
				FRAGMENT_TABPAGE
			)
			.commit()

		val toolbar = binding.toolbar
		supportFragmentManager.addOnBackStackChangedListener {
			toolbar.collapseActionView()
		}

		// The badge key is "tabpage:" followed by the codename, so codename "x" gives "tabpage:x".
		bindBadge(badgeProvider, "tabpage:$codename")
	}

	companion object {
		/**
		 * Callers must set this extra, because onCreate throws IllegalArgumentException when it is
		 * missing.
		 */
		const val EXTRA_CODENAME = "CODENAME"
		private const val FRAGMENT_TABPAGE = "TabPageFragment"
	}
}
