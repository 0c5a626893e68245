package compose

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import location.DismissAction

object ComposeUtils {
    /** Carries out an action a flow handed to a screen. */
    @JvmStatic
    fun handleResult(activity: FragmentActivity, action: Any) {
        if (action == DismissAction) {
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        }
    }
}
