/*
 * Assembles the LoginUiState from current field states and flags, attaching callbacks that write
 * back into the view model. Field errors are masked unless showErrors is set. The login button
 * carries the enabled and loading flags and a ButtonLambdas callback. Forgot-password and register
 * use LoginClickHandler ids 1 and 2. A notification is added only when an error message exists.
 */
package app.login

import app.ui.lambdas2.ButtonLambdas
import app.ui.lambdas3.ButtonState
import app.ui.lambdas3.LoginUiState
import app.ui.lambdas3.NotificationState
import app.ui.lambdas3.TextFieldState
import app.text.FormattedText
import app.text.LocalizedText
import at.billa.international.czech.R

class LoginUiStateBuilder(
    val viewModel: LoginViewModel,
) {
    fun build(
        email: TextFieldState,
        password: TextFieldState,
        loginEnabled: Boolean,
        errorMessage: LocalizedText?,
        loading: Boolean,
        showErrors: Boolean,
    ): LoginUiState {
        // Field errors are only passed on when they should be shown
        val emailState = email.copy(
            error = if (showErrors) {
                // With showErrors false, an invalid email still shows its input but no error text.
                email.error
            } else {
                null
            },
        )
        val passwordState = password.copy(
            error = if (showErrors) {
                password.error
            } else {
                null
            },
        )
        // Only the login button receives the enabled and loading flags. The other buttons pass
        // neither.
        val buttonState = ButtonState(
            label = FormattedText(R.string.login_loginButtonTitle),
            onClicked = ButtonLambdas(viewModel, password, email, 23),
            enabled = loginEnabled,
            isLoading = loading,
        )
        val forgotButtonState = ButtonState(
            label = FormattedText(R.string.login_forgotPasswordButtonTitle),
            onClicked = LoginClickHandler(
                viewModel = viewModel,
                actionId = 1,
            ),
        )
        val registerButtonState = ButtonState(
            label = FormattedText(R.string.login_registerButtonTitle),
            onClicked = LoginClickHandler(
                viewModel = viewModel,
                actionId = 2,
            ),
        )
        val intState = LoginIntState(
            email = emailState,
            password = passwordState,
            loginButton = buttonState,
            forgotButton = forgotButtonState,
            registerButton = registerButtonState,
        )
        // Id 3 falls to LoginClickHandler's else branch, which sets errorMessage to null, so the
        // notification's callback dismisses the error.
        val notificationState = if (errorMessage != null) {
            NotificationState(
                errorMessage,
                LoginClickHandler(
                    viewModel = viewModel,
                    actionId = 3,
                ),
            )
        } else {
            null
        }
        return LoginUiState(intState, notificationState)
    }
}
