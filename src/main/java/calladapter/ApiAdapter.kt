/*
 * Adapts Retrofit service methods declared as Call<Result2<ApiError, T>>. The factory checks both
 * wrapper types, tells Retrofit to convert the body as T, and wraps each raw call in ResultCall.
 * ResultCall forwards to the raw call and maps each outcome into a Result2 inside a successful
 * Response: an error status, an empty body or a failure all become Failure. As a result, enqueue
 * reports every outcome through onResponse and never through onFailure.
 */
package calladapter

import digital.riag.appsolution.models.ecom.error.ErrorDTO
import errors.ApiError
import errors.ApiErrorWithDto
import errors.NetworkError
import errors.WrappedThrowableException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import result.Failure
import result.Result2
import result.Success
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a service method return `Result2<ApiError, T>`: a 2xx answer becomes Success with the body,
 * an error status Failure(ApiErrorWithDto) with the error body, a broken connection
 * Failure(NetworkError) and anything else Failure(WrappedThrowableException).
 */
class ApiAdapter : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for any other return type.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != Result2::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(1, resultType)
        // The error converter is looked up once per service method, with that method's
        // annotations, and every call made through it reuses the converter.
        val errorConverter = retrofit.responseBodyConverter<ErrorDTO>(ErrorDTO::class.java, annotations)
        return object : CallAdapter<Any, Call<Result2<ApiError, Any>>> {
            // Retrofit converts the body as T, the second type argument of Result2, and not as
            // Result2 itself.
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<Result2<ApiError, Any>> = ResultCall(call, bodyType, errorConverter)
        }
    }

    private class ResultCall(
        private val delegate: Call<Any>,
        private val bodyType: Type,
        private val errorConverter: Converter<ResponseBody, ErrorDTO>,
    ) : Call<Result2<ApiError, Any>> {

        override fun enqueue(callback: Callback<Result2<ApiError, Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // A timeout or dropped connection (an IOException) becomes NetworkError. Any
                    // other throwable, such as a converter failure, becomes
                    // WrappedThrowableException.
                    val error = if (t is IOException) NetworkError(t) else WrappedThrowableException(t)
                    callback.onResponse(this@ResultCall, Response.success(Failure(error)))
                }
            })
        }

        /**
         * Only an IOException is turned into a Failure here; any other exception thrown by the raw
         * call's execute reaches the caller.
         */
        override fun execute(): Response<Result2<ApiError, Any>> = try {
            Response.success(toResult(delegate.execute()))
        } catch (e: IOException) {
            Response.success(Failure(NetworkError(e)))
        }

        private fun toResult(response: Response<Any>): Result2<ApiError, Any> {
            if (!response.isSuccessful) {
                // A missing or unparsable error body leaves errorDto null, so a 404 answered with
                // an HTML page still gives ApiErrorWithDto(404, null).
                val errorDto = try {
                    response.errorBody()?.let { errorConverter.convert(it) }
                } catch (e: Exception) {
                    null
                }
                return Failure(ApiErrorWithDto(response.code(), errorDto))
            }
            // A body-less answer is a success only where the service asks for Unit.
            val body = response.body() ?: (if (bodyType == Unit::class.java) Unit else null)
            return if (body != null) Success(body) else Failure(WrappedThrowableException(NullPointerException("Empty body")))
        }

        /**
         * The clone wraps a clone of the raw call, so the copy can run again with the same body
         * type and converter.
         */
        override fun clone(): Call<Result2<ApiError, Any>> = ResultCall(delegate.clone(), bodyType, errorConverter)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
