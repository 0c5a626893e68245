/*
 * Maps each emitted string to a TextFieldState and forwards it downstream, sitting as a
 * FlowCollector between a raw text flow and a field-state flow. Kind 0 builds the email field: it
 * checks the trimmed text against Android's email pattern and wires focus and change callbacks
 * into the view model. Any other kind builds the password field with no error and a no-op focus
 * callback.
 */
package app.login

import android.util.Patterns
import app.billa.NoOpLambda
import app.text.FormattedText
import app.ui.lambdas3.TextFieldState
import at.billa.international.czech.R
import kotlinx.coroutines.flow.FlowCollector

class LoginValidator(
    val collector: FlowCollector<TextFieldState>,
    val viewModel: LoginViewModel,
    val kind: Int,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        when (kind) {
            0 -> {
                val label = FormattedText(R.string.login_email)
                // Only the match uses the trimmed text, while input keeps the raw value, so
                // surrounding spaces neither fail validation nor vanish from the field.
                val trimmed = value.trim()
                val fieldState = TextFieldState(
                    input = value,
                    label = label,
                    // Blank input is not reported as invalid
                    error = if (Patterns.EMAIL_ADDRESS.matcher(trimmed).matches() || value.isBlank()) {
                        null
                    } else {
                        FormattedText(R.string.login_error_invalidEmail)
                    },
                    onFocusChanged = LoginClickHandler(
                        viewModel = viewModel,
                        actionId = 0,
                    ),
                    onChanged = LoginTextHandler(
                        viewModel = viewModel,
                        actionId = 0,
                    ),
                )
                collector.emit(value = fieldState)
            }
            else ->
                collector.emit(
                    value = TextFieldState(
                        input = value,
                        label = FormattedText(R.string.login_password),
                        error = null,
                        onFocusChanged = NoOpLambda.DEFAULT,
                        onChanged = LoginTextHandler(
                            viewModel = viewModel,
                            actionId = 1,
                        ),
                    )
                )
        }
    }
}
