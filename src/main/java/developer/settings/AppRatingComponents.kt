/*
 * Holds two top-level Compose states for the text of the numeric inputs, and two row composables
 * that set a label against a value. InfoRow shows a read-only value. EditableRow shows a
 * single-line text field and only forwards edits to onValueChange, so the caller must write the
 * new text back, for example into daysState, before the field shows it. Both rows have spacing
 * above and below and end with a thin full-width divider, so stacked rows read as a separated
 * list. Because the states live at top level, they outlive recomposition, and every composable
 * that reads them shares the same text.
 */
package developer.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.TextField
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.ui.ComposeScreens.TextSimple

// Text of the "days" input
val daysState = mutableStateOf("0")

// Text of the "purchase count" input
val amountState = mutableStateOf("0")

/**
 * The label comes from a string resource, while the value is shown exactly as passed, so callers
 * supply their own placeholder such as "-" for missing data.
 */
@Composable
fun InfoRow(labelResId: Int, value: String) {
    Spacer(modifier = Modifier.height(Dimens.pad))
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(vertical = Dimens.padRow),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextSimple(stringResource(labelResId))
        TextSimple(value)
    }
    Spacer(modifier = Modifier.height(Dimens.pad))
    Divider(modifier = Modifier.height(0.5.dp).fillMaxWidth())
}

/**
 * The label has weight 1f and the field 0.5f, so the field gets one third of the width left after
 * the gap. A numeric keyboard is only requested and nothing filters the text. With the default
 * IgnoreStringAction, edits are dropped and the field keeps showing value.
 */
@Composable
fun EditableRow(
    labelResId: Int,
    hintResId: Int,
    value: String,
    onValueChange: (String) -> Unit = IgnoreStringAction
) {
    Spacer(modifier = Modifier.height(Dimens.pad))
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextSimple(stringResource(labelResId), modifier = Modifier.Companion.weight(1f))
        Spacer(modifier = Modifier.width(Dimens.gap))
        TextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier.Companion.weight(0.5f),
            label = { TextSimple(stringResource(hintResId)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
    }
    Spacer(modifier = Modifier.height(Dimens.pad))
    Divider(modifier = Modifier.height(0.5.dp).fillMaxWidth())
}
