package common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import developer.settings.MockFlagLambda

/**
 * The order history's and order details' mock answers, one radio each (MockFlagLambda kinds 5 to
 * 10); [setValue] gets the map, the chosen key and its new value.
 */
@Composable
fun MockSettings(
    itemMocks: MutableMap<String, Boolean>,
    setValue: (MutableMap<String, Boolean>, String, Boolean) -> Unit
) {
    MockSettingsList(
        listOf(
            "orderHistoryApiMock", "orderDetailsApiMockConfirmed", "orderDetailsApiMockCancelled",
            "orderDetailsApiMockPickingStarted", "orderDetailsApiMockDelivered", "orderDetailsApiMockCollected",
        ),
        5, itemMocks, setValue
    )
}

/**
 * One row per key, in MockFlagLambda's kind order from [firstKind]: a tap switches the key's mock
 * on, or off again when it is on.
 */
@Composable
fun MockSettingsList(
    keys: List<String>,
    firstKind: Int,
    itemMocks: MutableMap<String, Boolean>,
    setValue: (MutableMap<String, Boolean>, String, Boolean) -> Unit
) {
    Card(modifier = Modifier.padding(8.dp).fillMaxWidth()) {
        Column(modifier = Modifier.padding(8.dp)) {
            keys.forEachIndexed { index, key ->
                val selected = itemMocks[key] ?: false
                val onClick = { MockFlagLambda(setValue, itemMocks, firstKind + index)(!selected) }
                Row(
                    modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(selected = selected, onClick = onClick)
                    Text(text = key)
                }
            }
        }
    }
}
