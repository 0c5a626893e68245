/*
 * Callable that finishes the screen it was given; each activityType value leads to the same finish
 * call.
 */
package app.backhandler

import kotlin.jvm.functions.Function0

class FinishActivityLambda(screen: i.o_2, private val activityType: Int) : Function0<Unit> {
    private val currentActivity = screen
    override operator fun invoke() {
        if (activityType == 0) {
            currentActivity.finish()
        } else {
            currentActivity.finish()
        }
    }
}
