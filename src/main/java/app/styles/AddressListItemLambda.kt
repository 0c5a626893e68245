/*
 * Draws one row of the address list from an index into the given addresses. It marks the row
 * selected when the address id equals selectedId, and it ties the select and delete actions to
 * that row's address.
 */
package app.styles

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import addressbook.Address
import uikit.ComposeUtils
import app.auth2.OneTrustUiUtils

class AddressListItemLambda(
    private val addresses: List<Address>,
    private val selectedId: Int?,
    private val label: String,
    private val onSelect: (Address) -> Unit,
    private val onDelete: (Address) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below addresses.size; the caller sets the item count from this same
        // list.
        val address = addresses[index]
        with(scope) {
            // Each action is bound to this row's address, so a tap reports that address.
            OneTrustUiUtils.AddressItem(
                address = address,
                isSelected = address.id == selectedId,
                label = label,
                onSelect = AddressItemActionLambda(onSelect, address, 2),
                onDelete = AddressItemActionLambda(onDelete, address, 3),
            )
        }
        // Runs outside the with block and follows every row, spacing it from the next.
        ComposeUtils.VerticalSpacer()
    }
}
