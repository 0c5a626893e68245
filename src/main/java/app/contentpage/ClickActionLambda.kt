package app.contentpage

import androidx.lifecycle.viewModelScope
import app.auth2.OneTrustUiUtils
import app.model.Cart
import ca.CartComposables
import errors.ApiError
import errors.ApiErrorWithDto
import errors.WrappedThrowableException
import m6.Failure
import m6.Result2
import m6.Success

/**
 * One handler type shared by several click sites: kind picks the behaviour, and every path returns
 * Unit.
 */
internal class ClickActionLambda(
    private val kind: Int,
    private val fragment: ContentPageFragment,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val text = p1 as String
                CartComposables.showMessage(fragment, text, 0, 6)
            }
            // Kind 1 goes through the String overload, which launches the cart coroutine below.
            1 -> {
                invoke(p1 as String)
            }
            else -> {
                // Any other kind reapplies the code read from the CODENAME argument.
                val host = fragment
                host.viewModel.applyCode(CartComposables.getStringArgument(host, "CODENAME"), true, false)
            }
        }
        return Unit
    }

    fun invoke(s: String) {
        val host = fragment
        when (kind) {
            0 -> CartComposables.showMessage(host, s, 0, 6)
            else -> {
                val companion = ContentPageFragment.Companion
                val viewModel = host.viewModel
                // Loading is published first, so the screen shows progress before a result state
                // replaces it.
                OneTrustUiUtils.launchWithDispatcher(viewModel.viewModelScope, null, 0) {
                    viewModel.uiState.value = LoadingEvent
                    val e = WrappedThrowableException(RuntimeException("Cart not available in this flavour"))
                    // This result is always a Failure, so the state always ends as ErrorState.
                    val result: Result2 = Failure(e)
                    if (result !is Success) {
                        if (result !is Failure) throw NoWhenBranchMatchedException()
                        val apiError = (result as Failure).error as ApiError
                        // Message stays null unless the error carries a DTO, and that DTO supplies
                        // one.
                        var message: String? = null
                        if (apiError is ApiErrorWithDto) {
                            val dto = apiError.errorDto
                            if (dto != null) message = dto.errorMessage
                        }
                        viewModel.uiState.value = ErrorState(message)
                    } else {
                        val bannerNotification = ((result as Success).value as Cart).bannerNotification
                        if (bannerNotification != null) {
                            viewModel.eventChannel.a(CodeVoucherAdded(bannerNotification))
                        }
                        viewModel.uiState.value = AddedState
                    }
                }
            }
        }
    }
}
