/*
 * Suspending login submission: it sets loading and clears old errors, then calls the repo with a
 * trimmed email and the raw password. On success it navigates to LoggedIn, on failure it stores
 * the error.
 */
package app.login

import result.Failure
import result.Success

class LoginSubmitCoroutine(
    val viewModel: LoginViewModel,
    val email: String,
    val password: String,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        viewModel.errorMessage.value = null
        val result = viewModel.loginRepoHolder.loginRepo.login(email.trim(), password)
        when (result) {
            is Success -> {
                viewModel.loading.value = false
                viewModel.navigation.value = LoginDestination.LoggedIn
            }
            is Failure -> {
                viewModel.errorMessage.value = result.error
                viewModel.loading.value = false
            }
        }
    }
}
