/*
 * Captures every argument of ComposeScreens.ScaffoldWithContent, so the call can be passed around
 * as a (Composer, Int) lambda and replayed later. Invoking it forwards the stored values in
 * declaration order, followed by the given Composer, the adjusted changed flags and defaultFlags.
 * Nullable fields are forwarded exactly as they were stored.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import app.flow.PaymentSheetContent
import app.text.LocalizedText
import app.ui.compose.ComposeUtils
import app.ui.ComposeScreens

class StatusScreenLambda(
    private val state: PaymentSheetContent,
    private val content: (Composer, Int) -> Unit,
    private val header: LocalizedText?,
    private val secondaryText: LocalizedText?,
    private val primaryText: ((PaymentSheetContent) -> Any?)?,
    private val isPrimaryEnabled: ((PaymentSheetContent) -> Any?)?,
    private val isSecondaryEnabled: (() -> Unit)?,
    private val primaryAction: (() -> Unit)?,
    private val secondaryAction: ((Any?, Composer, Int) -> Unit)?,
    private val automationId: String?,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed flags are always sent with bit 0 set through ComposeUtils.updateChangedFlags.
     * For example, a stored changedFlags of 0 is sent as 1, and 5 is sent as 5.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ComposeScreens.ScaffoldWithContent(
            state,
            content,
            header,
            secondaryText,
            primaryText,
            isPrimaryEnabled,
            isSecondaryEnabled,
            primaryAction,
            secondaryAction,
            automationId,
            composer,
            ComposeUtils.updateChangedFlags(changedFlags or 0x0001),
            defaultFlags
        )
    }
}
