/*
 * Handles the shopping list activity's toolbar buttons by actionId. 0 acts as back. Any other
 * value turns on the search flag and opens the search activity, with a shared-element transition
 * on the search view.
 */
package app.shoppinglist

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import at.billa.international.czech.R
import digital.riag.appsolution.shoppinglist.presentation.ShoppingListActivity
import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity

class ToolbarClickListener(private val activity: ShoppingListActivity, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                activity.viewModel.showSearch.value = true
                // Open the search screen only once
                if (!activity.launched) {
                    val options = ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        activity.binding.searchView,
                        activity.getString(R.string.search_view_transition)
                    )
                    activity.startActivity(Intent(activity, ShoppingListSearchActivity::class.java), options.toBundle())
                }
                activity.launched = true
            }
        }
    }
}
