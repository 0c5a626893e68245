package errors

import java.io.IOException

/**
 * The server could not be reached or the connection broke.
 */
class NetworkError(cause: IOException) : ApiError(cause.message, cause)
