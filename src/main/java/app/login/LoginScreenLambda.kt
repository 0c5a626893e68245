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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.CartComposables
import app.ui.ComposeUtils
import app.ui.FormComposables
import app.ui.lambdas3.FieldType
import app.ui.lambdas3.LoginUiState
import at.billa.international.czech.R

class LoginScreenLambda(
    val scrollState: ScrollState,
    val uiState: LoginUiState,
    val formState: LoginIntState,
    val keyboardActions: j1.m_2,
    val emailFocusRequester: g1.g_2,
    val focusManager: g1.c_2,
    val passwordFocusRequester: g1.g_2,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Order matters: the background is applied before scrolling so it fills the viewport. The
        // padding follows verticalScroll so the insets and the 16dp margin scroll with the
        // content. No bottom margin is added.
        val column = Modifier.fillMaxSize()
            .background(n0.h3_2.c().a(), RectangleShape)
            .verticalScroll(scrollState)
            .padding(padding)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        Column(modifier = column) {
            CartComposables.show(stringResource(R.string.login_title), testTag = "screenTitle")
            Spacer(Modifier.height(16.dp))
            CartComposables.bodyText(stringResource(R.string.login_description), color = n0.h3_2.c().f())
            // This block appears only while uiState carries a notification, and clearing the error
            // message removes it again.
            val notificationState = uiState.notificationState
            if (notificationState != null) {
                val message = FormComposables.resolveText(notificationState.message)
                val localView = LocalView.current
                Spacer(Modifier.height(24.dp))
                CartComposables.bodyText(
                    message,
                    Modifier.fillMaxWidth()
                        .background(n0.h3_2.c().b().copy(alpha = 0.04f), RectangleShape)
                        .padding(16.dp),
                    n0.h3_2.c().b(),
                )
                // Announce the error once it is shown
                LaunchedEffect(Unit) {
                    // The effect is keyed on Unit, so a different message arriving while this
                    // block stays composed is not announced again.
                    localView.announceForAccessibility(message)
                }
            }
            Spacer(Modifier.height(24.dp))
            // The email field passes index 0 to both modifier lambdas and the password field
            // passes 1. Next moves focus onward instead of submitting.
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
            // Done calls the login button's onClick directly, so the keyboard submits through the
            // same handler as the button.
            FormComposables.inputField(
                state = formState.password,
                fieldType = FieldType.PASSWORD,
                singleLine = true,
                testTag = "passwordField",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { formState.loginButton.onClick() }),
                modifier = Modifier
                    .onGloballyPositioned(FieldPositionedLambda(passwordFocusRequester, 1))
                    .onFocusChanged(FieldFocusChangedLambda(focusManager, passwordFocusRequester, 1)),
            )
            Spacer(Modifier.height(32.dp))
            ComposeUtils.primaryButton(formState.loginButton, testTag = "loginButton")
            Spacer(Modifier.height(40.dp))
            ComposeUtils.textButton(formState.forgotButton, testTag = "forgotPasswordButton")
            Spacer(Modifier.height(26.dp))
            Divider(color = AppTheme.getColors().divider)
            Spacer(Modifier.height(26.dp))
            ComposeUtils.textButton(formState.registerButton, testTag = "registerButton")
        }
    }
}
