package app.giftcard

import at.billa.international.czech.R
import app.ui.b_2
import t0.n_2
import t0.r_2

/**
 * Holds no state, so the private constructor leaves INSTANCE as the only instance.
 */
class GiftCardLabelComposable private constructor() : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0xb) == 2 && (composer as r_2).D()) {
            composer.R()
        } else {
            // The label text is read from a string resource through the composer.
            b_2.h(
                p1.b_2.R(R.string.GiftCard_InputField_Label, composer), null, 0L, null,
                0, 0, 0, null, 0L, null, composer, 0, 1022
            )
        }
    }

    companion object {
        @JvmField
        val INSTANCE = GiftCardLabelComposable()
    }
}
