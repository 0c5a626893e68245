// Stand-in for the Places SDK (not served by the registries the build uses): how the search screen shows.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
