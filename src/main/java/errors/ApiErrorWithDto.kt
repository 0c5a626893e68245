package errors

import digital.riag.appsolution.models.ecom.error.ErrorDTO

/**
 * The server answered with an error status; errorDto is its error body, when it could be read.
 */
class ApiErrorWithDto(val code: Int, val errorDto: ErrorDTO?) : ApiError("HTTP $code ${errorDto?.errorMessage.orEmpty()}")
