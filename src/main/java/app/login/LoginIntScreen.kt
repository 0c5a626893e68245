/*
 * Shows the login form and turns the view model's navigation into effects. A login reports true to
 * onResult, forgot password and register open their web pages, and back or close report false.
 * Remembered e-mail and password autofill nodes go into the autofill tree, and their fill
 * callbacks go through LoginTextHandler to the view model.
 */
package app.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.ComposeScreens
import at.billa.international.czech.R

/**
 * The login screen of LoginIntActivity: the form (LoginScreenLambda) under a bar that closes it.
 * [onResult] gets true once the user is logged in and false when the screen is left with back or
 * the close button; forgot password and register open their web pages.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginIntScreen(viewModel: LoginViewModel, onResult: (Boolean) -> Unit) {
    val context = LocalContext.current
    val destination = viewModel.navigation.collectAsState().value
    // Keyed on the destination, so the effect runs again each time navigation takes a new value.
    LaunchedEffect(destination) {
        when (destination) {
            LoginDestination.LoggedIn -> onResult(true)
            LoginDestination.ForgotPassword -> ComposeScreens.openUrl(context, context.getString(R.string.login_forgotPasswordUrl))
            LoginDestination.Register -> ComposeScreens.openUrl(context, context.getString(R.string.login_registerUrl))
            null -> Unit
        }
        // A page opened once is opened again by the next click.
        if (destination != null && destination != LoginDestination.LoggedIn) viewModel.navigation.value = null
    }
    // Back reports false whatever state the form is in.
    BackHandler { onResult(false) }

    // remember keeps one node per composition, so its autofill id stays stable. The handler kind
    // is 0 for the e-mail node and 1 for the password node.
    val emailAutofill = remember { AutofillNode(listOf(AutofillType.EmailAddress), onFill = LoginTextHandler(viewModel, 0)) }
    val passwordAutofill = remember { AutofillNode(listOf(AutofillType.Password), onFill = LoginTextHandler(viewModel, 1)) }
    val autofillTree = LocalAutofillTree.current
    // Runs on every recomposition, but the same remembered nodes with the same ids are added each
    // time.
    autofillTree += emailAutofill
    autofillTree += passwordAutofill
    val emailFocus = remember { FocusRequester() }
    val scrollState = rememberScrollState()

    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { onResult(false) }) { Icon(Icons.Filled.Close, stringResource(R.string.login_close)) }
                    },
                )
            },
        ) { padding ->
            val uiState = viewModel.uiState.collectAsState().value
            // uiState starts as null until its combined flows emit, so the form appears under the
            // bar only after that.
            if (uiState != null) {
                // Builds the form's content lambda and calls it at once with the scaffold's
                // padding.
                LoginScreenLambda(
                    scrollState,
                    uiState,
                    uiState.formState,
                    emailFocus,
                    emailAutofill,
                    LocalAutofill.current,
                    passwordAutofill,
                )(padding)
            }
        }
    }
}
