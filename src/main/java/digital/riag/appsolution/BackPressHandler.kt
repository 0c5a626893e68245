package digital.riag.appsolution

import androidx.activity.OnBackPressedCallback
import at.billa.international.czech.R

/**
 * Back on MainActivity (kind 3): while a tab other than the first is shown, back returns to the
 * first tab; on the first tab back leaves the app.
 */
class BackPressHandler(private val activity: MainActivity, private val kind: Int) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        activity.binding.navView.selectedItemId = R.id.bottom_nav_item_0
    }
}
