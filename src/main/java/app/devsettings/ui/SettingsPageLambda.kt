/*
 * Renders a developer settings page in one of two modes chosen by constructor. Variant 0 shows the
 * API mode title and list from the activity. Variant 1 maps a SettingsUiState to a loading view, a
 * pull-to-refresh success view, an error page with retry, or a login prompt. As in
 * SettingsActionLambda, every field is nullable, and the !! assertions rely on each public
 * constructor filling the fields its branch uses.
 */
package app.devsettings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.errors.ConnectionError
import app.pagemodels.InfoPageModel
import app.pages.InfoPage
import app.states.LoadingStateContent
import app.states.SuccessStateContent
import app.states.connectionErrorPageModel
import app.states.errorPageModel
import app.text.TextResource
import at.billa.international.czech.R
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

/**
 * Opting in is required because the pullRefresh modifier, PullRefreshState and
 * PullRefreshIndicator are experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
class SettingsPageLambda private constructor(
    private val variant: Int,
    private val activity: DeveloperSettingsActivity?,
    private val settingsState: DeveloperSettingsState?,
    private val subject: String?,
    private val content: String?,
    private val onPrimary: ((String) -> Unit)?,
    private val onSecondary: ((String) -> Unit)?,
    private val onTertiary: ((String) -> Unit)?,
    private val extra: ((String) -> Unit)?,
    private val uiState: SettingsUiState? = null,
    private val onReload: (() -> Unit)? = null,
    private val refreshState: PullRefreshState? = null,
    private val onRetry: ((Boolean) -> Unit)? = null,
    private val onLogin: (() -> Unit)? = null,
    private val onAction: ((String) -> Unit)? = null,
    private val contentPadding: PaddingValues? = null,
    private val isRefreshing: MutableState<Boolean>? = null,
) {
    /**
     * The arguments arrive in a different order from the fields: onPrimary comes first, ahead of
     * subject and content.
     */
    constructor(
        activity: DeveloperSettingsActivity,
        settingsState: DeveloperSettingsState,
        onPrimary: (String) -> Unit,
        subject: String,
        content: String,
        onSecondary: (String) -> Unit,
        onTertiary: (String) -> Unit,
        extra: (String) -> Unit,
    ) : this(0, activity, settingsState, subject, content, onPrimary, onSecondary, onTertiary, extra)

    /**
     * The activity-side fields stay null here because the UI state branch never reads them.
     */
    constructor(
        uiState: SettingsUiState,
        onReload: () -> Unit,
        refreshState: PullRefreshState,
        onRetry: (Boolean) -> Unit,
        onLogin: () -> Unit,
        onAction: (String) -> Unit,
        contentPadding: PaddingValues,
        isRefreshing: MutableState<Boolean>,
    ) : this(
        1, null, null, null, null, null, null, null, null,
        uiState, onReload, refreshState, onRetry, onLogin, onAction, contentPadding, isRefreshing
    )

    @Composable
    operator fun invoke() {
        // Every variant except 0 takes the UI state branch. There, a uiState that matches none of
        // the cases, including null, renders nothing.
        when (variant) {
            0 -> {
                Column(Modifier.padding(8.dp)) {
                    activity?.renderSectionTitle(stringResource(R.string.developer_settings_api_mode))
                    // Keying remember on extra keeps the same wrapper instance across
                    // recompositions until extra changes. The !! runs only when the callback is
                    // actually invoked.
                    val onExtra = remember(extra) { { value: String -> extra!!(value) } }
                    // Subject and content become the list's primary and secondary titles by
                    // position.
                    activity?.renderApiModeList(settingsState, subject, content, onPrimary, onSecondary, onTertiary, onExtra)
                }
            }
            else -> when (val state = uiState) {
                is LoadingState -> LoadingStateContent(state, onReload!!)
                is SuccessState -> Box(Modifier.pullRefresh(refreshState!!)) {
                    SuccessStateContent(state, onReload!!, onAction!!, contentPadding!!)
                    // The indicator is drawn after the content so it sits above it at the top
                    // centre. Reading isRefreshing.value makes it recompose when the refresh flag
                    // flips.
                    PullRefreshIndicator(isRefreshing!!.value, refreshState, Modifier.align(Alignment.TopCenter))
                }
                is ErrorState -> {
                    // The retry flag tells the callback which error occurred. For example, a
                    // ConnectionError calls onRetry(true), and any other error calls
                    // onRetry(false).
                    if (state.error is ConnectionError) {
                        // The click handler is remembered per onRetry so the page model gets a
                        // stable lambda between recompositions.
                        val onClick = remember(onRetry) { { onRetry!!(true) } }
                        InfoPage(connectionErrorPageModel(onClick))
                    } else {
                        val onClick = remember(onRetry) { { onRetry!!(false) } }
                        InfoPage(errorPageModel(onClick))
                    }
                }
                // This case matches by equality rather than by type check, and it shows a login
                // prompt whose button calls onLogin.
                SettingsUiStateEmpty -> InfoPage(
                    InfoPageModel(
                        title = TextResource(R.string.LoginDigitalWalletPage_Title),
                        description = TextResource(R.string.LoginDigitalWalletPage_Description),
                        image = 2131231045,
                        buttonText = TextResource(R.string.login_title),
                        onButtonClick = onLogin!!,
                    )
                )
                else -> Unit
            }
        }
    }
}
