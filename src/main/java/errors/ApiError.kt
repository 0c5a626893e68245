package errors

import retrofit2.Response

/**
 * An error from a backend call; the services' results carry it as their failure.
 */
open class ApiError(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    companion object {
        fun fromResponse(response: Response<*>): ApiError =
            ApiError("HTTP ${response.code()} ${response.message()}")
    }
}
