package app.address

/** One suggestion of the address search: the place's id and its two display lines. */
data class PlaceSuggestion(val id: String, val primaryPart: String, val secondaryPart: String)
