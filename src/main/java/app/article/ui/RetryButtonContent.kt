/*
 * Button label content for a row scope: draws the loading-error retry text in the theme's button
 * style and ignores the scope parameter.
 */
package app.article.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme

object RetryButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(at.billa.international.czech.R.string.ArticlePage_LoadingErrorRetryButtonLabel),
            style = AppTheme.typography().styles.button
        )
    }
}
