package digital.riag.appsolution.models.response

/** How the store finder routes to a store. */
enum class NavigationType {
    WALKING,
    DRIVING,
}
