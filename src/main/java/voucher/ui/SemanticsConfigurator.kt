/*
 * Applies one of three fixed semantics settings to a receiver, chosen by an integer variant, and
 * the companion holds one shared instance for each variant.
 */
package voucher.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

class SemanticsConfigurator(private val variant: Int) : (SemanticsPropertyReceiver) -> Unit {

    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Variant 2 and any value other than 0 or 1 leave the receiver unchanged.
        when (variant) {
            0 -> p1.testTag = "daysRemaining"
            // Lets test tags in this subtree be read as resource ids by UI Automator.
            1 -> p1.testTagsAsResourceId = true
            2 -> Unit
        }
    }

    companion object {
        val variantZero: SemanticsConfigurator = SemanticsConfigurator(0)
        val variantOne: SemanticsConfigurator = SemanticsConfigurator(1)
        val variantTwo: SemanticsConfigurator = SemanticsConfigurator(2)
    }
}
