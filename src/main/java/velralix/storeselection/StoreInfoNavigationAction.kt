/*
 * Describes navigation from store selection to store info, with the store id as its only argument.
 */
package velralix.storeselection

import android.os.Bundle

import androidx.navigation.NavDirections

import at.billa.international.czech.R

internal data class StoreInfoNavigationAction(
    val storeId: String,
) : NavDirections {
    override val actionId: Int = R.id.action_velraLixStoreSelectionFragment_to_velraLixStoreInfoFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key must match the argument name the destination reads; each access builds a
            // fresh Bundle.
            result.putString("storeId", this.storeId)
            return result
        }

    override fun toString(): String =
        "ActionVelraLixStoreSelectionFragmentToVelraLixStoreInfoFragment(storeId=" + storeId + ")"
}
