/*
 * Groups the two text-field states and three button states the login form renders.
 */
package app.login

import app.ui.lambdas3.ButtonState
import app.ui.lambdas3.TextFieldState

data class LoginIntState(
    val email: TextFieldState,
    val password: TextFieldState,
    val loginButton: ButtonState,
    val forgotButton: ButtonState,
    val registerButton: ButtonState
)
