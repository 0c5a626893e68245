/*
 * Forwards Timber log calls at info level and above to Firebase Crashlytics. It attaches the
 * priority, tag and message as custom keys, then records either the given throwable or a new
 * Exception built from the message.
 */
package app.billa

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // verbose and debug messages are not reported
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        with(FirebaseCrashlytics.getInstance()) {
            setCustomKey("priority", priority.toString())
            setCustomKey("tag", tag ?: "")
            setCustomKey("message", message)
            if (t == null) {
                recordException(Exception(message))
            } else {
                recordException(t)
            }
        }
    }

}
