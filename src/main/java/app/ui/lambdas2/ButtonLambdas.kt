package app.ui.lambdas2

import androidx.lifecycle.viewModelScope
import app.login.LoginSubmitCoroutine
import app.login.LoginViewModel
import app.ui.lambdas3.TextFieldState
import kotlinx.coroutines.launch

/**
 * The login button's click, case 23 of the merged DispatchLambda (which holds library internals and
 * other screens' clicks and stays out of the build): a field error raises both flags and starts no
 * login; valid input starts the login unless one is running. The password field comes first, the
 * e-mail field second, as LoginUiStateBuilder passes them.
 */
class ButtonLambdas(
    val viewModel: LoginViewModel,
    val passwordField: TextFieldState,
    val emailField: TextFieldState,
    val caseId: Int,
) : () -> Unit {
    override fun invoke() {
        // This is cleared first so that input which passes validation leaves it false.
        viewModel.invalidInput.value = false
        if (passwordField.error != null || emailField.error != null) {
            viewModel.invalidInput.value = true
            viewModel.showErrors.value = true
        } else if (!viewModel.loginRunning.replayCache.first()) {
            viewModel.viewModelScope.launch {
                LoginSubmitCoroutine(viewModel, emailField.input, passwordField.input)()
            }
        }
    }
}
