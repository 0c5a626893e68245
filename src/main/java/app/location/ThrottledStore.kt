package app.location

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlin.time.Duration

/** Runs a task at most once per interval for each key; the last run of each key is kept in [dataStore]. */
class ThrottledStore(private val dataStore: DataStore<Preferences>) {

    /** Runs [block] unless it ran for [key] less than [interval] ago. */
    suspend fun execute(interval: Duration, key: String, block: suspend () -> Unit) {
        val lastRun = longPreferencesKey(key)
        val now = System.currentTimeMillis()
        val last = dataStore.data.first()[lastRun]
        if (last != null && now - last < interval.inWholeMilliseconds) return
        dataStore.edit { it[lastRun] = now }
        block()
    }
}
