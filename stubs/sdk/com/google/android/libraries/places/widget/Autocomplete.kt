// Stand-in for the Places SDK (the served Places SDK, 6.0.2 and 6.1.0, has no Autocomplete intent builder or
// AutocompleteActivityMode, which the app calls, is built with Kotlin 2.4 and Compose 1.10, past the build's, and
// answers only with the project's API key through Google's service). The place search screen and the service
// behind it are not rebuilt: the intent names the search (mode, fields, countries,
// types) for whatever screen answers it, and the answer carries the picked place or an error status.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    const val ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.widget.AUTOCOMPLETE"
    const val EXTRA_PLACE = "places/selected_place"
    const val EXTRA_STATUS = "places/status"

    fun getPlaceFromIntent(intent: Intent): Place =
        requireNotNull(intent.getParcelableExtra(EXTRA_PLACE)) { "Intent holds no place" }

    fun getStatusFromIntent(intent: Intent): Status =
        intent.getParcelableExtra(EXTRA_STATUS) ?: Status(0)

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var countries: List<String> = emptyList()
        private var types: List<String> = emptyList()

        fun setCountries(countries: List<String>): IntentBuilder = apply { this.countries = countries }

        fun setTypesFilter(types: List<String>): IntentBuilder = apply { this.types = types }

        fun build(context: Context): Intent = Intent(ACTION_AUTOCOMPLETE)
            .setPackage(context.packageName)
            .putExtra("mode", mode.name)
            .putExtra("fields", fields.map { it.name }.toTypedArray())
            .putExtra("countries", countries.toTypedArray())
            .putExtra("types", types.toTypedArray())
    }
}
