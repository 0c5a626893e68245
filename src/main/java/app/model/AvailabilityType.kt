package app.model

/** How available an article is where the user shops. */
enum class AvailabilityType { AVAILABLE, LIMITED, UNAVAILABLE }
