/*
 * Handles content-page click callbacks for the owning fragment, with behaviour set by kind. Kind 0
 * shows the text in a short Snackbar, which needs the fragment's view because requireView throws
 * without one. Kind 1 passes the text to the String overload, which runs a cart request in the
 * view model's scope. Other kinds reapply the fragment's CODENAME argument through the view model.
 */
package app.contentpage

import androidx.lifecycle.viewModelScope
import app.model.Cart
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import util.stringArgument
import errors.ApiError
import errors.ApiErrorWithDto
import errors.WrappedThrowableException
import result.Failure
import result.Result2
import result.Success

internal class ClickActionLambda(
    private val kind: Int,
    private val fragment: ContentPageFragment,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val text = p1 as String
                Snackbar.make(fragment.requireView(), text, Snackbar.LENGTH_SHORT).show()
            }
            1 -> {
                invoke(p1 as String)
            }
            else -> {
                // Kinds 2 and above ignore the argument and always pass the same two flags to
                // applyCode.
                val host = fragment
                host.viewModel.applyCode(host.stringArgument("CODENAME"), true, false)
            }
        }
        return Unit
    }

    /**
     * With kind 0 this shows the Snackbar. Any other kind starts the cart flow, which posts
     * LoadingEvent first and then one final state.
     */
    fun invoke(s: String) {
        val host = fragment
        when (kind) {
            0 -> Snackbar.make(host.requireView(), s, Snackbar.LENGTH_SHORT).show()
            else -> {
                val companion = ContentPageFragment.Companion
                val viewModel = host.viewModel
                viewModel.viewModelScope.launch {
                    // Loading is set inside the coroutine before the result is examined, so
                    // observers always see it ahead of ErrorState or AddedState.
                    viewModel.uiState.value = LoadingEvent.INSTANCE
                    val e = WrappedThrowableException(RuntimeException("Cart not available in this flavour"))
                    val result: Result2<ApiError, Cart> = Failure(e)
                    if (result !is Success) {
                        if (result !is Failure) throw NoWhenBranchMatchedException()
                        val apiError = (result as Failure).error
                        // The message stays null unless the error is an ApiErrorWithDto with a
                        // non-null errorDto, so ErrorState can receive null.
                        var message: String? = null
                        if (apiError is ApiErrorWithDto) {
                            val dto = apiError.errorDto
                            if (dto != null) message = dto.errorMessage
                        }
                        viewModel.uiState.value = ErrorState(message)
                    } else {
                        val bannerNotification = (result as Success).value.bannerNotification
                        // A banner notification is emitted only when present. The state becomes
                        // AddedState in either case.
                        if (bannerNotification != null) {
                            viewModel.eventChannel.tryEmit(CodeVoucherAdded(bannerNotification))
                        }
                        viewModel.uiState.value = AddedState.INSTANCE
                    }
                }
            }
        }
    }
}
