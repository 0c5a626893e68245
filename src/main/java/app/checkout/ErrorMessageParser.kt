package app.checkout

import digital.riag.appsolution.models.ecom.error.ErrorDTO
import httpbody.InfoBodyType
import java.io.IOException
import logging.Logger3

class ErrorMessageParser(private val repository: PaymentMethodsRepository, private val response: InfoBodyType) {
    fun parse(): String? {
        return try {
            repository.moshi.adapter(ErrorDTO::class.java).fromJson(response.text())?.errorMessage
        } catch (e: IOException) {
            Logger3.error(e, "payment error deserialization error")
            null
        }
    }
}
