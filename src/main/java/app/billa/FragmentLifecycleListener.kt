/*
 * Tracks the fragment lifecycle for one of two targets, chosen by mode. Mode 0 puts a MainActivity
 * into fullscreen while an ArticleFilterFragment is resumed and takes it out again when that
 * fragment pauses, refreshing the action bar each time. Mode 1 sets a Toolbar's navigation icon.
 * The target is cast to the type its mode needs, so a mismatched pair throws when that branch
 * runs.
 */
package app.billa

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.articlefilter.ArticleFilterFragment
import at.billa.international.czech.R
import digital.riag.appsolution.MainActivity

/**
 * Mode 0 watches fragments on behalf of a [MainActivity], mode 1 on behalf of a [Toolbar].
 */
class FragmentLifecycleListener(
	private val target: Any,
	private val mode: Int
) : FragmentManager.FragmentLifecycleCallbacks() {

	override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
		when (mode) {
			0 -> {
				if (f is ArticleFilterFragment) {
					val activity = target as MainActivity
					activity.isFullscreen = false
					activity.updateActionBar(null)
				}
			}
			else -> Unit
		}
	}

	/**
	 * This runs for every started fragment, not only the filter, so the icon goes back to the back
	 * arrow once another fragment starts.
	 */
	override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
		when (mode) {
			1 -> {
				(target as Toolbar).setNavigationIcon(
					if (f is ArticleFilterFragment) R.drawable.ic_close_24
					else R.drawable.abc_ic_ab_back_material
				)
			}
			else -> Unit
		}
	}

	override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
		when (mode) {
			0 -> {
				if (f is ArticleFilterFragment) {
					val activity = target as MainActivity
					activity.isFullscreen = true
					activity.updateActionBar(null)
				}
			}
			else -> Unit
		}
	}
}
