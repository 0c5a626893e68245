package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.text.LocalizedText
import app.ui.lambdas3.LoginUiState
import app.ui.lambdas3.TextFieldState
import devsettings.DevSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * The login form: the typed e-mail and password (the developer settings' test credentials at
 * first), their field states from LoginValidator, the server's error and the running login, built
 * into one LoginUiState by LoginUiStateBuilder. navigation carries where the screen goes next.
 */
class LoginViewModel(
    val loginRepoHolder: LoginRepoHolder,
    devSettingsRepository: DevSettingsRepository,
) : ViewModel() {

    private val testCredentials = devSettingsRepository.getTestCredentials()

    val email = MutableStateFlow(testCredentials.first)
    val password = MutableStateFlow(testCredentials.second)

    val passwordVisible = MutableStateFlow(false)
    val rememberMe = MutableStateFlow(false)

    val errorMessage = MutableStateFlow<LocalizedText?>(null)
    val loading = MutableStateFlow(false)
    val loginRunning: StateFlow<Boolean> = loading

    /** Set by a login attempt with a field error; showErrors then keeps the field errors shown. */
    val invalidInput = MutableStateFlow(false)
    val showErrors = MutableStateFlow(false)

    val navigation = MutableStateFlow<LoginDestination?>(null)

    private val emailField = flow { email.collect(LoginValidator(this, this@LoginViewModel, 0)) }
    private val passwordField = flow { password.collect(LoginValidator(this, this@LoginViewModel, 1)) }

    // Both fields must be filled: a blank e-mail carries no field error.
    private val loginEnabled = combine(email, password) { email, password -> email.isNotBlank() && password.isNotBlank() }

    val uiState: StateFlow<LoginUiState?> =
        combine(emailField, passwordField, loginEnabled, errorMessage, loading, showErrors) { values ->
            LoginUiStateBuilder(this).build(
                email = values[0] as TextFieldState,
                password = values[1] as TextFieldState,
                loginEnabled = values[2] as Boolean,
                errorMessage = values[3] as LocalizedText?,
                loading = values[4] as Boolean,
                showErrors = values[5] as Boolean,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
