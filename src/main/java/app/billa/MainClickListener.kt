package app.billa

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import at.billa.international.czech.R
import developer.DeveloperDialog
import digital.riag.appsolution.MainActivity
import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity

class MainClickListener(
	private val activity: MainActivity,
	private val mode: Int
) : View.OnClickListener {

	/**
	 * Called when a view has been clicked.
	 *
	 * @param view The view that was clicked.
	 */
	override fun onClick(view: View?) {
		when (mode) {

			// Opens the shopping list search with a shared-element transition.
			0 -> {
				// The search view and the transition-name string must match the shared element in
				// the started activity.
				val options = ActivityOptions.makeSceneTransitionAnimation(
					activity,
					activity.binding.searchView,
					activity.getString(R.string.search_view_transition)
				)
				activity.startActivity(
					Intent(activity, ShoppingListSearchActivity::class.java),
					options.toBundle()
				)
			}

			// Goes through the dispatcher so registered back callbacks run first.
			1 -> activity.onBackPressedDispatcher.onBackPressed()

			// Counts taps and opens the developer dialog from the sixth one on.
			else -> {
				val handler = activity.mainHandler
				val callback = activity.navigationCallback
				// Each tap restarts the 400 ms delay, so navigationCallback runs only 400 ms after
				// the last tap.
				handler.removeCallbacks(callback)
				handler.postDelayed(callback, 400L)
				// Pre-increment: the sixth counted tap is the first to open the dialog.
				if (++activity.savedNavIndex >= 6) {
					DeveloperDialog().show(activity.supportFragmentManager, DeveloperDialog::class.java.name)
				}
			}
		}
	}
}
