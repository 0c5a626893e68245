package app.auth

import app.config.CustomerRepository
import app.flow.Success as CustomerLoaded
import app.flow.ThrowableErrorState
import app.text.FormattedText
import app.text.LocalizedText
import app.text.TextData
import at.billa.international.czech.R
import errors.ApiError
import errors.ApiErrorWithDto
import errors.NetworkError
import result.Failure
import result.Result2
import result.Success

/**
 * Logs the user in: the server opens the session (SidCookieInterceptor keeps its sid), then the
 * customer is loaded, which marks the user logged in (AccountManager). A failure carries the text
 * to show: the server's own message where it sent one.
 */
class LoginRepo(
    private val loginService: LoginService,
    private val customerRepository: CustomerRepository,
) {

    suspend fun login(email: String, password: String): Result2<LocalizedText, Unit> {
        val result = loginService.login(mapOf("email" to email, "password" to password))
        if (result is Failure) return Failure(result.error.toText())
        customerRepository.getAndUpdateCustomer(forceRefresh = true)
        return when (val customer = customerRepository.readOnlyStateFlow.value) {
            is CustomerLoaded<*> -> Success(Unit)
            is ThrowableErrorState -> Failure((customer.throwable as? ApiError).toText())
            else -> Failure(FormattedText(R.string.error_generic_title))
        }
    }

    private fun ApiError?.toText(): LocalizedText {
        val message = (this as? ApiErrorWithDto)?.errorDto?.errorMessage
        return when {
            !message.isNullOrBlank() -> TextData(message)
            this is NetworkError -> FormattedText(R.string.error_offline_title)
            else -> FormattedText(R.string.error_generic_title)
        }
    }
}
