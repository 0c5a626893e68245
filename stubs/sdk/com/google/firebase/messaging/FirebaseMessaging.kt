// Stand-in for the push token source. The served firebase-messaging 24.0.1 stays out: FirebaseMessaging.getInstance()
// goes through FirebaseApp.getInstance(), which starts only from the project's Firebase configuration (app id, API key,
// project id), not given. It hands out one token per install, through a completed Task.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val installToken = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(installToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
