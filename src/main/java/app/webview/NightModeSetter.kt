/*
 * Runnable that sets the screen brightness for BrameInterface's activity on the UI thread:
 * MODE_DEFAULT restores the user's default, and any other mode value selects maximum.
 */
package app.webview

import app.display.setScreenBrightness
import app.location.ScreenOrientation

/**
 * Utility class for [BrameInterface]
 */
class NightModeSetter(private val bridge: BrameInterface, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            MODE_DEFAULT -> setScreenBrightness(bridge.activity, ScreenOrientation.USER_DEFAULT)
            else -> setScreenBrightness(bridge.activity, ScreenOrientation.MAX)
        }
    }

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_INCREASED = 1
    }
}
