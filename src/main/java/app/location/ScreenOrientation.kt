package app.location

import android.app.Activity
import android.content.pm.ActivityInfo

/** The orientations a screen allows: the user's setting, or every rotation the device has. */
enum class ScreenOrientation(val requested: Int) {
    USER_DEFAULT(ActivityInfo.SCREEN_ORIENTATION_USER),
    MAX(ActivityInfo.SCREEN_ORIENTATION_FULL_USER),
}

fun Activity.setScreenOrientation(orientation: ScreenOrientation) {
    requestedOrientation = orientation.requested
}
