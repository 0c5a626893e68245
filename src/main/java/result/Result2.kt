package result

/**
 * The outcome of a backend call: a Failure carrying the error or a Success carrying the value.
 * The error type comes first, as in the services' `Result2<ApiError, T>`.
 */
sealed class Result2<out E, out T>

data class Success<out T>(val value: T) : Result2<Nothing, T>() {
    val data: T get() = value
}

data class Failure<out E>(val error: E) : Result2<E, Nothing>()
