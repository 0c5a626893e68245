/*
 * Holds the button label slots as RowScope composable lambdas that Button takes directly as
 * content, each showing a string resource padded by pad horizontally and padSmall vertically.
 */
package developer.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import at.billa.international.czech.R

object ButtonLabelContent {
    val clear: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.developer_settings_apprating_btn_clear),
            modifier = Modifier.padding(horizontal = Dimens.pad, vertical = Dimens.padSmall)
        )
    }

    val update: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.developer_settings_apprating_btn_update),
            modifier = Modifier.padding(horizontal = Dimens.pad, vertical = Dimens.padSmall)
        )
    }
}
