/*
 * Turns a fixed action id into a no-argument callback that writes login view-model state: 0 shows
 * the password and clears remember-me, 1 and 2 navigate, others clear the error.
 */
package app.login

class LoginClickHandler(
    val viewModel: LoginViewModel,
    val actionId: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (actionId) {
            0 -> {
                viewModel.passwordVisible.value = true
                viewModel.rememberMe.value = false
            }
            1 -> {
                viewModel.navigation.value = LoginDestination.ForgotPassword
            }
            2 -> {
                viewModel.navigation.value = LoginDestination.Register
            }
            else -> {
                viewModel.errorMessage.value = null
            }
        }
    }
}
