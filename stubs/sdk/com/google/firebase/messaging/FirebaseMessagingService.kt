// Stand-in for the push service base (the served firebase-messaging stays out: it starts only with the project's
// Firebase configuration, see FirebaseMessaging.kt): a started service that hands a delivered message to
// onMessageReceived and a new token (action NEW_TOKEN, extra "token") to onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras ?: Bundle()
        if (intent?.action == ACTION_NEW_TOKEN) onNewToken(extras.getString("token").orEmpty())
        else onMessageReceived(RemoteMessage(extras))
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
