/*
 * Serves as a semantics block that writes a fixed test tag by variant, and variant 1 leaves the
 * receiver untouched. The companion exposes the save-and-restart and cancel instances.
 */
package app.devsettings.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

class TestTagSemanticsLambda(private val variant: Int) : (Any) -> Unit {
    override operator fun invoke(receiver: Any) {
        when (variant) {
            // The receiver must be a SemanticsPropertyReceiver, as Modifier.semantics supplies.
            // Any other type throws a ClassCastException.
            0 -> (receiver as SemanticsPropertyReceiver).testTag = "saveAndRestartButton"
            // Receives a text value and ignores it
            1 -> Unit
            else -> (receiver as SemanticsPropertyReceiver).testTag = "cancelButton"
        }
    }

    companion object {
        val saveAndRestartTag = TestTagSemanticsLambda(0)
        val cancelTag = TestTagSemanticsLambda(2)
    }
}
