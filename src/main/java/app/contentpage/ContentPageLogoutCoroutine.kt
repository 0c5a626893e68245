package app.contentpage

import errors.ApiError
import kotlinx.coroutines.withContext

class ContentPageLogoutCoroutine(
    private val viewModel: VoucherViewModel
) {
    /**
     * On failure it logs and emits ContentPageLogoutFailedEvent. On success it deletes user data,
     * then clears favorite ids.
     */
    suspend operator fun invoke() {
        try {
            viewModel
                .api
                .logout()
                .also { result ->
                    if (!result.a.e()) {
                        nq.c_2.a.j(ApiError.fromResponse(result), "Logout failed")
                        viewModel.eventChannel.emit(ContentPageLogoutFailedEvent)
                        // Leaves invoke, so user data and favorites are kept when the API logout
                        // fails.
                        return
                    }
                }
                .apply {
                    // Suspends until user data is deleted, so favorites are cleared only
                    // afterwards.
                    withContext(vo.w0_2.b) {
                        viewModel.deleteUserDataUseCase()
                    }
                    viewModel.favoritesManager.favoriteIds.l(setOf())
                }
        } catch (e: Exception) {
            nq.c_2.a.j(e, "Logout failed")
            viewModel.eventChannel.emit(ContentPageLogoutFailedEvent)
        }
    }
}
