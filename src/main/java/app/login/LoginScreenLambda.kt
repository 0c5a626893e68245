/*
 * Draws the scrollable login screen as a composable callable that takes the scaffold padding:
 * title, description, an optional error banner, email and password fields, then login,
 * forgot-password and register buttons. All content comes from the LoginUiState and LoginIntState
 * given at construction, and the screen only reads them. The FocusRequester goes to the email
 * field. Each field's AutofillNode and the shared Autofill go to positioning and focus-change
 * modifiers tagged 0 for email and 1 for password.
 */
package app.login

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.CartComposables
import app.ui.FormComposables
import app.ui.lambdas3.FieldType
import app.ui.lambdas3.LoginUiState
import at.billa.international.czech.R
import components.ComposeUtils

/**
 * The Autofill and AutofillNode types are experimental Compose UI APIs, so using them requires
 * this opt-in.
 */
@OptIn(ExperimentalComposeUiApi::class)
class LoginScreenLambda(
    val scrollState: ScrollState,
    val uiState: LoginUiState,
    val formState: LoginIntState,
    val keyboardActions: FocusRequester,
    val emailFocusRequester: AutofillNode,
    val focusManager: Autofill?,
    val passwordFocusRequester: AutofillNode,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Order matters: the background sits outside the scroll, so it fills the viewport, while
        // both paddings sit inside it and scroll with the content. Start inset is the scaffold's
        // start padding plus 16dp. No extra bottom padding is added.
        val column = Modifier.fillMaxSize()
            .background(MaterialTheme.colors.background, RectangleShape)
            .verticalScroll(scrollState)
            .padding(padding)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        Column(modifier = column) {
            CartComposables.show(stringResource(R.string.login_title), testTag = "screenTitle")
            Spacer(Modifier.height(16.dp))
            CartComposables.bodyText(stringResource(R.string.login_description), color = MaterialTheme.colors.onSecondary)
            // Read once into a local so the null check smart-casts it to non-null.
            val notificationState = uiState.notificationState
            if (notificationState != null) {
                val message = notificationState.message.resolve()
                // LocalView must be read here during composition, because the effect's coroutine
                // body is not composable and cannot read composition locals.
                val localView = LocalView.current
                Spacer(Modifier.height(24.dp))
                // The banner uses the error colour at 4% alpha as its background behind
                // full-strength error-coloured text.
                CartComposables.bodyText(
                    message,
                    Modifier.fillMaxWidth()
                        .background(MaterialTheme.colors.error.copy(alpha = 0.04f), RectangleShape)
                        .padding(16.dp),
                    MaterialTheme.colors.error,
                )
                // Announce the error once it is shown
                LaunchedEffect(message) {
                    // The effect is keyed on the message, so a different message arriving while
                    // this block stays composed is announced as well.
                    localView.announceForAccessibility(message)
                }
            }
            Spacer(Modifier.height(24.dp))
            // The email field gets the Next IME action with no custom handler here, plus the
            // FocusRequester so focus can be requested for it.
            FormComposables.inputField(
                state = formState.email,
                singleLine = true,
                testTag = "emailField",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                focusRequester = keyboardActions,
                modifier = Modifier
                    .onGloballyPositioned(FieldPositionedLambda(emailFocusRequester, 0))
                    .onFocusChanged(FieldFocusChangedLambda(focusManager, emailFocusRequester, 0)),
            )
            Spacer(Modifier.height(24.dp))
            // Pressing Done on the password keyboard calls the login button's click callback
            // directly, the same one the button itself uses.
            FormComposables.inputField(
                state = formState.password,
                fieldType = FieldType.PASSWORD,
                singleLine = true,
                testTag = "passwordField",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { formState.loginButton.onClicked() }),
                modifier = Modifier
                    .onGloballyPositioned(FieldPositionedLambda(passwordFocusRequester, 1))
                    .onFocusChanged(FieldFocusChangedLambda(focusManager, passwordFocusRequester, 1)),
            )
            Spacer(Modifier.height(32.dp))
            // Each control carries a test tag so UI tests can find it.
            ComposeUtils.PrimaryButton(formState.loginButton, testTag = "loginButton")
            Spacer(Modifier.height(40.dp))
            ComposeUtils.TertiaryButton(formState.forgotButton, testTag = "forgotPasswordButton")
            Spacer(Modifier.height(26.dp))
            Divider()
            Spacer(Modifier.height(26.dp))
            ComposeUtils.TertiaryButton(formState.registerButton, testTag = "registerButton")
        }
    }
}
