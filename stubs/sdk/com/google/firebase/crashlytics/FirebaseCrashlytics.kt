// Stand-in for the crash reporter. The served firebase-crashlytics 19.3.0 stays out: FirebaseCrashlytics.getInstance()
// goes through FirebaseApp.getInstance(), which starts only from the project's Firebase configuration, not given.
// Keeps whether collection is enabled.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var collectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
