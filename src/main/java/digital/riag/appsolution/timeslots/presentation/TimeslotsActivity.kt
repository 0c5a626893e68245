/*
 * Shows a TimeslotsFragment, reusing one tagged with its class name. It hands the fragment a
 * NavKey whose action finishes this activity.
 */
package digital.riag.appsolution.timeslots.presentation

import android.os.Bundle
import app.flow.BaseActivity
import navigation.NavKey

/**
 * Activity for time slots selection
 */
class TimeslotsActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The fragment runs this action when the view model reports SavingSuccess.
		val navKey = NavKey {
			finish()
		}

		val fragmentTag = TimeslotsFragment::class.java.name
		val fragment = findFragment(fragmentTag) ?: TimeslotsFragment().apply {
			arguments = Bundle().apply {
				putParcelable("nav_key", navKey)
			}
		}

		showFragment(fragment, fragmentTag)
	}
}
