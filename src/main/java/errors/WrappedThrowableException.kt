package errors

/**
 * Any other failure of a call, wrapped so that it travels as an ApiError.
 */
class WrappedThrowableException(cause: Throwable) : ApiError(cause.message, cause)
