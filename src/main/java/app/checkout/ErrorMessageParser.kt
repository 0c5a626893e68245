package app.checkout

import digital.riag.appsolution.models.ecom.error.ErrorDTO
import com.squareup.moshi.JsonDataException
import okhttp3.ResponseBody
import java.io.IOException
import timber.log.Timber

/** The message of a failed call's error body (ErrorDTO), or null where the body can't be read. */
class ErrorMessageParser(private val repository: PaymentMethodsRepository, private val response: ResponseBody) {
    fun parse(): String? {
        return try {
            repository.moshi.adapter(ErrorDTO::class.java).fromJson(response.string())?.errorMessage
        } catch (e: IOException) {
            Timber.e(e, "payment error deserialization error")
            null
        } catch (e: JsonDataException) {
            Timber.e(e, "payment error deserialization error")
            null
        }
    }
}
