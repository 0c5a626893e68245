/*
 * After a one-second suspend, the view announces the message to accessibility.
 */
package app.ui.lambdas3

import android.view.View
import kotlinx.coroutines.delay

suspend fun announce(children: View, message: String) {
    delay(1_000L)
    @Suppress("DEPRECATION")
    children.announceForAccessibility(message)
}
