// Stand-in for the renamed marketing-push and inbox SDK: keeps its configuration, token, inbox provider and customer cookie.
package com.dorsalin.sdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.services.DefaultAppInboxProvider
import com.dorsalin.sdk.view.AppInboxListActivity
import java.util.UUID

object Dorsalin {
    var configuration: DorsalinConfiguration? = null
        private set
    var pushToken: String? = null
        private set
    var anonymized = false
        private set
    var appInboxProvider: DefaultAppInboxProvider? = null
        private set
    /** The id the SDK tracks this installation's customer under: made at init, new after anonymize(). */
    var customerCookie: String? = null
        private set

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
        if (customerCookie == null) customerCookie = UUID.randomUUID().toString()
    }

    /** Shows a push message of the SDK (its "title" and "message") as a notification. */
    fun handleRemoteMessage(context: Context, data: Map<String, String>?, manager: NotificationManager) {
        val config = configuration ?: return
        manager.createNotificationChannel(NotificationChannel("push", "Push", config.pushNotificationImportance))
        val notification = Notification.Builder(context, "push")
            .setSmallIcon(config.pushIcon)
            .setColor(config.pushAccentColor)
            .setContentTitle(data?.get("title"))
            .setContentText(data?.get("message"))
            .build()
        manager.notify(data.hashCode(), notification)
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }

    fun anonymize() {
        anonymized = true
        customerCookie = UUID.randomUUID().toString()
    }

    fun setAppInboxProvider(provider: DefaultAppInboxProvider) {
        appInboxProvider = provider
    }

    /** The SDK's inbox button: a click opens the SDK's inbox screen. */
    fun getAppInboxButton(context: Context): View? = Button(context).apply {
        text = "Inbox"
        setOnClickListener {
            context.startActivity(Intent(context, AppInboxListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
