/*
 * Captures every argument of a ComposeScreens.PaymentSheet call so the screen can be invoked again
 * later with a fresh composer.
 */
package app.ui.compose3

import app.flow.PaymentSheetContent
import app.ui.ComposeScreens
import app.flow.LocalizedText
import t0.n_2

internal class ContentWrapper(
    private val state: PaymentSheetContent,
    private val content: (Any?, Any?) -> Unit,
    private val leading: LocalizedText,
    private val trailing: LocalizedText,
    private val onValueChange: (Any?) -> Unit,
    private val onDone: (Any?) -> Unit,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
    private val footer: (Any?, Any?, Any?) -> Unit,
    private val changed: Int,
    private val defaults: Int
) : (n_2, Int) -> Unit {
    /**
     * Only the composer comes from the caller, and all other arguments are the captured ones.
     * changed or 1 sets the lowest bit before n2, so 4 becomes 5 while 5 stays 5; defaults passes
     * through unchanged.
     */
    override fun invoke(composer: n_2, changedFlags: Int) {
        // Re-runs the screen with the caller's changed flags forced to recompose
        ComposeScreens.PaymentSheet(
            state,
            content,
            leading,
            trailing,
            onValueChange,
            onDone,
            onCancel,
            onConfirm,
            footer,
            composer,
            aa.a_2.n2(changed or 1),
            defaults
        )
    }
}
