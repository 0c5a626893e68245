package digital.riag.appsolution.models.response

/** The logged-in customer as `api/v1/customer` sends it. */
data class CustomerDTO(
    val email: String,
    val firstName: String? = null,
    val lastName: String? = null,
)
