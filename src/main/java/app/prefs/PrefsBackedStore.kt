/*
 * PrefsSource implementation that exposes the given AppPreferences unchanged as its public prefs
 * property.
 */
package app.prefs

import app.di.AppPreferences

class PrefsBackedStore(sharedPrefs: AppPreferences) : PrefsSource {

  val prefs = sharedPrefs
}
