// Stand-in for the Places SDK (the served Places SDK, 6.0.2 and 6.1.0, has no Autocomplete
// intent builder or AutocompleteActivityMode, which the app calls, is built with Kotlin 2.4 and Compose 1.10, past the
// build's, and answers only with the project's API key through Google's service): how the search screen shows.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
