package account

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.customer.Customer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Carries the user's session (the backend's sid cookie, kept in preferences) and the logged-in
 * customer; loggedIn starts from the stored session and turns true when a customer is known.
 */
class AccountManager(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE)

    private val customerState = MutableStateFlow<Customer?>(null)

    /** Starts from the stored session: a start with one is no login. */
    private val loggedInState = MutableStateFlow(preferences.getString(KEY_SID, null) != null)
    val loggedIn: StateFlow<Boolean> = loggedInState.asStateFlow()

    suspend fun getSid(): String? = preferences.getString(KEY_SID, null)

    suspend fun saveSid(sid: String?) {
        preferences.edit(commit = true) {
            if (sid == null) remove(KEY_SID) else putString(KEY_SID, sid)
        }
    }

    fun customer(): Customer? = customerState.value

    fun saveCustomer(customer: Customer) {
        customerState.value = customer
        loggedInState.value = true
    }

    /** Forgets the session, the customer and everything else kept for the user. */
    fun clear() {
        preferences.edit(commit = true) { clear() }
        customerState.value = null
        loggedInState.value = false
    }

    private companion object {
        const val KEY_SID = "sid"
    }
}
