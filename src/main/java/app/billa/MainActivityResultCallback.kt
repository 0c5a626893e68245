package app.billa

import android.app.Activity
import android.os.Build
import androidx.lifecycle.lifecycleScope
import digital.riag.appsolution.MainActivity
import kotlinx.coroutines.launch
import listeners.ValueListener
import result.LaunchResult
import result.ResultCallback

/**
 * Result callbacks of [MainActivity]: mode 0 handles a returned tab index,
 * any other mode the notification permission answer.
 */
class MainActivityResultCallback(
	private val activity: MainActivity,
	private val mode: Int
) : ResultCallback<Any?>, ValueListener<Any?> {

	override fun onResult(result: Any?) {
		when (mode) {
			0 -> {
				val activityResult = result as LaunchResult
				if (activityResult.resultCode == Activity.RESULT_OK) {
					// Null when the result has no data, -1 when the extra is missing.
					val tabIndex = activityResult.data?.getIntExtra("TAB_INDEX", -1)
					// Equal to tabIndex != null && tabIndex != -1.
					if ((tabIndex == null || tabIndex != -1) && tabIndex != null) {
						activity.updateActionBar(tabIndex)
						activity.binding.viewPager.showPage(tabIndex, false)
						activity.binding.bottomNavigation.selectedItemId =
							activity.binding.bottomNavigation.menu.getItem(tabIndex).itemId
						activity.trackTabSelected(tabIndex)
					}
				}
			}
			else -> {
				val granted = result as Boolean
				// POST_NOTIFICATIONS is a runtime permission only from API 33; older devices store
				// nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					// Launched in the activity's lifecycleScope, so the update is cancelled if the
					// activity is destroyed first.
					activity.lifecycleScope.launch {
						activity.permissionsRepo.updatePermission(
							"android.permission.POST_NOTIFICATIONS",
							granted
						)
					}
				}
			}
		}
	}
}
