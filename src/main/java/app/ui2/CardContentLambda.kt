/*
 * Composable callback that renders ComposeScreens.StampBadge with the captured badge arguments and
 * the composer it is given.
 */
package app.ui2

import androidx.compose.runtime.Composer
import app.badge.BadgeIcon
import app.ui.ComposeScreens
import app.ui.compose.ComposeUtils

class CardContentLambda(
    val mode: Int,
    val alpha: Float,
    val enabled: Boolean,
    val icon: BadgeIcon,
    val label: String,
    val changedBits: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        // changedBits gets bit 0 set before it goes through updateChangedFlags, so for example 6
        // becomes 7.
        ComposeScreens.StampBadge(
            mode,
            alpha,
            enabled,
            icon,
            label,
            composer,
            ComposeUtils.updateChangedFlags(changedBits or 1)
        )
    }
}
