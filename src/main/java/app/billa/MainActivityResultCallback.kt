/*
 * Handles two kinds of activity result for MainActivity, picked by mode, so the result type T
 * differs. In mode 0, T is an ActivityResult that carries a tab index; otherwise it is the Boolean
 * answer to the notification permission request. A returned tab index moves the pager, bottom
 * navigation, action bar and tab tracking together. A permission answer is stored through the
 * activity's permissions repository inside a lifecycle coroutine.
 */
package app.billa

import android.app.Activity
import android.os.Build
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import digital.riag.appsolution.MainActivity
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.launch

/**
 * Result callbacks of [MainActivity]: mode 0 handles a returned tab index,
 * any other mode the notification permission answer.
 */
class MainActivityResultCallback<T>(
	private val activity: MainActivity,
	private val mode: Int
) : ActivityResultCallback<T>, NavigationBarView.OnItemReselectedListener {

	/**
	 * Mode 2: choosing the shown tab again keeps its page as it is.
	 */
	override fun onNavigationItemReselected(item: MenuItem) = Unit

	override fun onActivityResult(result: T) {
		when (mode) {
			0 -> {
				val activityResult = result as ActivityResult
				if (activityResult.resultCode == Activity.RESULT_OK) {
					val tabIndex = activityResult.data?.getIntExtra("TAB_INDEX", -1)
					// Goes on only for a present index other than the -1 default; for example,
					// TAB_INDEX 2 selects the third page and the third menu item.
					if ((tabIndex == null || tabIndex != -1) && tabIndex != null) {
						activity.updateActionBar(tabIndex)
						activity.binding.viewPager.setCurrentItem(tabIndex, false)
						activity.binding.navView.selectedItemId =
							activity.binding.navView.menu.getItem(tabIndex).itemId
						activity.trackTabSelected(tabIndex)
					}
				}
			}
			else -> {
				val granted = result as Boolean
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
