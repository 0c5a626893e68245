package app.login

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import at.billa.international.czech.R

/**
 * The login screen slides in over its caller, which stays, and slides out again when it closes.
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
object LoginTransitions {

    fun applyOpenTransition(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slide_in, R.anim.stay)
    }

    fun applyCloseTransition(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.stay, R.anim.slide_out)
    }
}
