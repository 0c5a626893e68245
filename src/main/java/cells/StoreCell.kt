/*
 * Draws one store row: street, city, an optional formatted distance and a status line. The row is
 * dimmed to half opacity when disabled and is clickable only when a click handler is given. The
 * status is the store's closure message if it has one; otherwise it is worked out from the opening
 * times against the current time.
 */
package cells

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import mapping.StoreCellItem
import storefinder.getStoreStatusText
import util.formatDistance
import java.time.LocalDateTime

/**
 * One store in the store finder: street, place, distance and whether it is open now (or its closure
 * note). A disabled cell is dimmed.
 */
@Composable
fun StoreCell(item: StoreCellItem, enabled: Boolean, onClick: (() -> Unit)? = null) {
    val context = LocalContext.current
    // Without onClick the cell has no click handling at all, so enabled then changes only the
    // alpha.
    val modifier = if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier
    Column(modifier.fillMaxWidth().padding(16.dp, 8.dp).alpha(if (enabled) 1f else 0.5f)) {
        Text(item.street, style = MaterialTheme.typography.subtitle2)
        Text(item.city, style = MaterialTheme.typography.body2)
        if (item.distanceInMeters != null) {
            Text(formatDistance(item.distanceInMeters, context), style = MaterialTheme.typography.caption)
        }
        // The current time is read on each recomposition, so the status changes only when the cell
        // is recomposed, not by itself as time passes.
        val status = item.closedMessage ?: getStoreStatusText(item.openingTimes, LocalDateTime.now(), context)
        // An empty status, whether from the message or from the opening times, draws no line.
        if (status.isNotEmpty()) {
            Text(status, style = MaterialTheme.typography.caption)
        }
    }
}
