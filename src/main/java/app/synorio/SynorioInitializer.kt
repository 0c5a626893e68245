/*
 * Starts the push SDK once user consent is stored, then registers the Firebase token and may
 * anonymize the session once. The initialized flag keeps that start path from running twice. The
 * custom inbox provider is set on every call.
 */
package app.synorio

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import at.billa.international.czech.R
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.google.firebase.messaging.FirebaseMessaging
import common.getColorCompat
import push.AppSolutionPush

/**
 * context, projectId and token must be set before initDorsalin reaches Dorsalin.init, or access
 * throws.
 */
class SynorioInitializer : AppSolutionPush {
    var prefs: SharedPreferences? = null
    var initialized = false
    lateinit var context: Context
    lateinit var projectId: String
    lateinit var token: String
    /**
     * Must be set before initDorsalin runs to have any effect.
     */
    var anonymizeSessions = false

    override fun initDorsalin() {
        if (!initialized) {
            // A null prefs or a missing key counts as no consent. Nothing starts and initialized
            // stays false, so a later call tries again.
            if (prefs?.getBoolean("USER_CONSENT", false) == true) {
                Dorsalin.init(
                    context,
                    DorsalinConfiguration(
                        projectToken = projectId,
                        authorization = "Token $token",
                        baseURL = "https://api.eu1.dorsalin.com",
                        pushIcon = R.drawable.ic_notification_logo_large,
                        pushAccentColor = getColorCompat(context, R.color.primary),
                        pushNotificationImportance = NotificationManager.IMPORTANCE_HIGH
                    )
                )
                // The token arrives asynchronously. Only a successful result is passed on; a
                // failed fetch is dropped without retry.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Dorsalin.handleNewToken(context, task.result)
                        }
                    }
                // With prefs null the comparison is null == false, which is false, so no
                // anonymization. The stored flag limits anonymization to once per stored
                // preferences.
                if (anonymizeSessions && prefs?.getBoolean("SESSION_ANONYMIZED_LEGACY_VERSIONS", false) == false) {
                    Dorsalin.anonymize()
                    prefs?.edit()?.putBoolean("SESSION_ANONYMIZED_LEGACY_VERSIONS", true)?.apply()
                }
                initialized = true
            }

        }
        // This runs whether or not consent was given or the SDK was started.
        Dorsalin.setAppInboxProvider(SynorioInboxProvider())
    }

    /**
     * Applies a stored consent answer: with consent given the push SDK starts.
     */
    fun applyConsent() = initDorsalin()

    fun clearOtBanner() {
        prefs?.edit()?.putBoolean("SHOW_OT_BANNER_FOR_SYNORIO", false)?.apply()
    }
}
