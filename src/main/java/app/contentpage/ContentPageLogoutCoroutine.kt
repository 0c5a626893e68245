/*
 * Logs out through the view model's API. On a successful response, local user data is deleted on
 * the IO dispatcher and the favourite ids are emptied. A failed response or any thrown exception
 * emits LogoutErrorState instead.
 */
package app.contentpage

import errors.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ContentPageLogoutCoroutine(
    private val viewModel: VoucherViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel
                .api
                .logout()
                .also { result ->
                    if (!result.isSuccessful) {
                        Timber.e(ApiError.fromResponse(result), "Logout failed")
                        viewModel.eventChannel.emit(LogoutErrorState.INSTANCE)
                        // also is inline, so this return exits invoke and skips the data cleanup
                        // below.
                        return
                    }
                }
                .apply {
                    withContext(Dispatchers.IO) {
                        viewModel.deleteUserDataUseCase()
                    }
                    // Favourites are cleared only after the user data deletion has finished.
                    viewModel.favoritesManager.favoriteIds.value = setOf()
                }
        } catch (e: Exception) {
            Timber.e(e, "Logout failed")
            viewModel.eventChannel.emit(LogoutErrorState.INSTANCE)
        }
    }
}
