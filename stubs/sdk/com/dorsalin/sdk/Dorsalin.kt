// Stand-in for the renamed marketing-push and inbox SDK: keeps its configuration, token, inbox provider and customer cookie.
package com.dorsalin.sdk

import android.content.Context
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.services.DefaultAppInboxProvider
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
}
