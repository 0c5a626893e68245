/*
 * Wraps NavController.navigate, choosing the enter and pop-exit animations by orientation.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.navOptions
import transition.Orientation

/** Opens [destinationId] with [args], sliding in sideways or fading in as [orientation] says. */
fun NavController.navigateTo(destinationId: Int, args: Bundle? = null, orientation: Orientation = Orientation.HORIZONTAL) =
    navigate(destinationId, args, navOptions {
        anim {
            // Only enter and popExit are set, so exit and popEnter keep their defaults. Any
            // orientation other than HORIZONTAL fades.
            if (orientation == Orientation.HORIZONTAL) {
                enter = android.R.anim.slide_in_left
                popExit = android.R.anim.slide_out_right
            } else {
                enter = android.R.anim.fade_in
                popExit = android.R.anim.fade_out
            }
        }
    })
