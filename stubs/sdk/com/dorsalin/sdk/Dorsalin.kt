// Stand-in for the renamed marketing-push and inbox SDK: keeps its configuration, token and inbox provider.
package com.dorsalin.sdk

import android.content.Context
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.services.DefaultAppInboxProvider

object Dorsalin {
    var configuration: DorsalinConfiguration? = null
        private set
    var pushToken: String? = null
        private set
    var anonymized = false
        private set
    var appInboxProvider: DefaultAppInboxProvider? = null
        private set

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }

    fun anonymize() {
        anonymized = true
    }

    fun setAppInboxProvider(provider: DefaultAppInboxProvider) {
        appInboxProvider = provider
    }
}
