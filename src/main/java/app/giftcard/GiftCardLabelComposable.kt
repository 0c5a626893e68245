/*
 * Draws the gift card input field's label from a string resource as a composable lambda, skipping
 * work when the composer allows it.
 */
package app.giftcard

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose
import at.billa.international.czech.R

class GiftCardLabelComposable private constructor() : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.compose(0) { Text(stringResource(R.string.GiftCard_InputField_Label)) }
        }
    }

    companion object {
        /**
         * A plain static field, and with the constructor private this is the only instance.
         */
        @JvmField
        val INSTANCE = GiftCardLabelComposable()
    }
}
