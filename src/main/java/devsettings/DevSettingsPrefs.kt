/*
 * Opens two MODE_PRIVATE SharedPreferences files when constructed: one for general developer
 * settings and one for mock API flags.
 */
package devsettings

import android.app.Application
import android.content.Context

class DevSettingsPrefs(
    application: Application
) {

    val sharedPrefs = application.getSharedPreferences(
        "DEVELOPER_SETTINGS",
        Context.MODE_PRIVATE
    )

    val sharedPrefsMockApi = application.getSharedPreferences(
        "DEVELOPER_SETTINGS_MOCK_API",
        Context.MODE_PRIVATE
    )
}
