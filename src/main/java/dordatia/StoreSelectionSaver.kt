package dordatia

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Writes the delivery mode for the given store type into the preferences, if it differs from the stored one.
 */
class StoreSelectionSaver(
    private val storeType: StoreType,
    private val deliveryMode: DeliveryMode,
) {
    fun save(preferences: MutablePreferences) {
        // Keyed by the enum name, the same key StoreSelectionRepository reads.
        val key = stringPreferencesKey(storeType.name)
        // Skips the write when the stored value already matches.
        if (preferences[key] != deliveryMode.toString()) {
            preferences[key] = deliveryMode.toString()
        }
    }
}
