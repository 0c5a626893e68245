package app.login

import app.ui.lambdas2.ButtonLambdas
import app.ui.lambdas3.ButtonState
import app.ui.lambdas3.LoginUiState
import app.ui.lambdas3.NotificationState
import app.ui.lambdas3.TextFieldState
import app.ui.text.LocalizedText
import app.ui.text.ResourceText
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
        // The click lambda receives the ungated email and password states, so it sees their errors
        // even while they are hidden. Whether the button is enabled comes from the caller, not
        // from those errors.
        val buttonState = ButtonState(
            label = ResourceText(R.string.login_loginButtonTitle),
            onClick = ButtonLambdas(viewModel, password, email, 23),
            enabled = loginEnabled,
            loading = loading,
        )
        // Ids 1 and 2 map to the forgot-password and register destinations in LoginClickHandler.
        val forgotButtonState = ButtonState(
            label = ResourceText(R.string.login_forgotPasswordButtonTitle),
            onClick = LoginClickHandler(
                viewModel = viewModel,
                actionId = 1,
            ),
        )
        val registerButtonState = ButtonState(
            label = ResourceText(R.string.login_registerButtonTitle),
            onClick = LoginClickHandler(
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
        // A notification exists exactly when errorMessage is non-null. Its action uses id 3, which
        // LoginClickHandler handles by clearing the error.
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
