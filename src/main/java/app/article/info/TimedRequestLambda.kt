package app.article.info

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration

/** Shows [message] as a short snackbar. */
internal suspend fun timedRequest(source: ScaffoldState, message: String) {
    // Suspends until the snackbar is dismissed. A null action label means the snackbar has no
    // button.
    source.snackbarHostState.showSnackbar(message, null, SnackbarDuration.Short)
}
