package app.customer

/** The logged-in customer. */
data class Customer(
    val email: String,
    val firstName: String?,
    val lastName: String?,
)
