/*
 * Supplies a button's label as a RowScope composable, choosing the string and padding by variant.
 * The companion keeps one shared instance per variant, so callers pass those instead of building
 * new ones. Only the restart label adds semantics, attaching a UI test tag through
 * TestTagSemanticsLambda.
 */
package app.devsettings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import at.billa.international.czech.R

class DeveloperSettingsButtonLambda(private val variant: Int) {
    @Composable
    fun RowScope.renderButton() {
        when (variant) {
            // Setting mergeDescendants to false keeps this node separate in the semantics tree, so
            // tests can find the text by its tag alone.
            0 -> Text(
                text = stringResource(R.string.developer_settings_restart_button),
                modifier = Modifier
                    .padding(Dimens.horizontalPadding)
                    .semantics(mergeDescendants = false, properties = TestTagSemanticsLambda.saveAndRestartTag)
            )
            1 -> Text(
                text = stringResource(R.string.developer_settings_test_credentials_save),
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
            )

            // This label has no padding modifier and relies on the enclosing button's own content
            // padding.
            2 -> Text(stringResource(R.string.developer_settings_cart_operations_delete))
            else -> Text(
                text = stringResource(R.string.developer_settings_open_button),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
    }

    companion object {
        val restartButton = DeveloperSettingsButtonLambda(0)
        val saveButton = DeveloperSettingsButtonLambda(1)
        val deleteButton = DeveloperSettingsButtonLambda(2)
        /**
         * Variant 3 has no branch of its own; it reaches the else case, as any value other than 0,
         * 1 or 2 would.
         */
        val openButton = DeveloperSettingsButtonLambda(3)
    }
}
