package digital.riag.appsolution.models.ecom.error

/**
 * The error body the backend sends with a failed call.
 */
data class ErrorDTO(
    val errorMessage: String? = null,
)
