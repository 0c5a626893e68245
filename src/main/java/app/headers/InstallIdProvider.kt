package app.headers

import wm.d_2

class InstallIdProvider(val sharedPrefs: SharedPrefsHolder) {
    /**
     * A missing android_install_id throws IllegalStateException instead of yielding null or a new
     * id.
     */
    val installIdStore: d_2<String> = d_2 {
        sharedPrefs.sharedPrefs.getString("android_install_id", null)
            ?: throw IllegalStateException("InstallIdProvider not initialized")
    }
}
