package app.auth

import android.content.SharedPreferences
import kotlin.Pair

// Mode 0 returns the customer; any other mode returns the stored e-mail and signature pair, or null without an e-mail.
class UserReference(
    private val receiver: ComposerImpl,
    val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> receiver.accountManager.customer()
            else -> {
                val prefs: SharedPreferences = receiver.accountManager.preferences
                val email: String? = prefs.getString("JOE_EMAIL", null)
                val sig: String? = prefs.getString("JOE_EMAIL_SIGNATURE", null)
                // Returns null from invoke when no e-mail is stored; a missing signature still
                // gives a pair with a null second value.
                Pair(email ?: return null, sig)
            }
        }
    }
}
