/*
 * Builds a developer panel for app rating data: a title, two editable rows bound to the shared
 * amountState and daysState, and three read-only rows for last action, purchase date and dialog
 * date, followed by Clear and Update buttons. Typing goes through InputChangeHandler into those
 * states, and because this section reads their .value, each edit recomposes it with the new text.
 * Both buttons only call the caller's callbacks. Update hands over the days text unparsed, so
 * validating or converting it is left to the receiver, while the purchase count text is not passed
 * to either callback here.
 */
package developer.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.ui.ComposeScreens.TitleText
import at.billa.international.czech.R
import java.text.SimpleDateFormat

@Composable
fun AppRatingSection(
    lastAction: String?,
    purchaseDate: Long,
    dialogDate: Long,
    onClear: () -> Unit,
    onUpdate: (String) -> Unit
) {
    Column(modifier = Modifier.Companion.padding(Dimens.pad)) {
        TitleText(stringResource(R.string.developer_settings_apprating_title))
        Spacer(modifier = Modifier.Companion.height(Dimens.pad))

        Column(modifier = Modifier.Companion) {
            // Reading amountState.value during composition subscribes this section to that state,
            // which keeps the field showing what was typed.
            EditableRow(
                R.string.developer_settings_apprating_purchase_count,
                R.string.developer_settings_apprating_input_purchases,
                amountState.value,
                InputChangeHandler.amountSetter
            )
            InfoRow(
                R.string.developer_settings_apprating_last_action,
                lastAction ?: "-"
            )
            // Timestamps are formatted as epoch milliseconds in the default locale and time zone,
            // while zero or any negative value counts as unset and shows "-".
            val purchaseDateStr = if (purchaseDate > 0L) {
                SimpleDateFormat("dd/MM/yyyy HH:mm").format(purchaseDate)
            } else {
                "-"
            }
            InfoRow(R.string.developer_settings_apprating_purchase_date, purchaseDateStr)
            val dialogDateStr = if (dialogDate > 0L) {
                SimpleDateFormat("dd/MM/yyyy HH:mm").format(dialogDate)
            } else {
                "-"
            }
            InfoRow(R.string.developer_settings_apprating_dialog_date, dialogDateStr)
            EditableRow(
                R.string.developer_settings_apprating_update_date_by,
                R.string.developer_settings_apprating_input_days,
                daysState.value,
                InputChangeHandler.daysSetter
            )
        }
        Spacer(modifier = Modifier.Companion.height(Dimens.pad))
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            Button(
                onClick = { onClear() },
                modifier = Modifier.Companion.weight(1f),
                contentPadding = PaddingValues(Dimens.padSmall),
                content = ButtonLabelContent.clear
            )
            Spacer(modifier = Modifier.Companion.width(Dimens.pad))
            Button(
                onClick = { onUpdate(daysState.value) },
                modifier = Modifier.Companion.weight(1f),
                contentPadding = PaddingValues(Dimens.padSmall),
                content = ButtonLabelContent.update
            )
        }
    }
}
