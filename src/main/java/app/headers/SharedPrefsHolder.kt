/*
 * Wraps one SharedPreferences instance, which InstallIdProvider reads for the install id.
 */
package app.headers

import android.content.SharedPreferences

class SharedPrefsHolder(val sharedPrefs: SharedPreferences)
