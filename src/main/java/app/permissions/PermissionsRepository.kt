/*
 * Stores the last answer for each permission in the private "permissions" preferences, keyed by
 * the permission string.
 */
package app.permissions

import android.content.Context
import androidx.core.content.edit

/**
 * Keeps the user's answers to runtime permission requests.
 */
class PermissionsRepository(context: Context) {
    private val prefs = context.getSharedPreferences("permissions", Context.MODE_PRIVATE)

    fun updatePermission(permission: String, granted: Boolean) {
        prefs.edit { putBoolean(permission, granted) }
    }

    /**
     * Null means no answer was recorded. The false default is never used, because contains is
     * checked first.
     */
    fun isGranted(permission: String): Boolean? =
        if (prefs.contains(permission)) prefs.getBoolean(permission, false) else null
}
