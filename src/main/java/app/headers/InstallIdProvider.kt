/*
 * Lazily reads the install id from shared preferences, throwing if it was never stored.
 */
package app.headers

class InstallIdProvider(val sharedPrefs: SharedPrefsHolder) {
    val installIdStore: Lazy<String> = lazy {
        sharedPrefs.sharedPrefs.getString("android_install_id", null)
            ?: throw IllegalStateException("InstallIdProvider not initialized")
    }
}
