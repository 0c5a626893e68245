/*
 * Six shared instances of a one-argument callback, where invoke casts its argument according to
 * the variant. For variants 0 and 1 the cast is the whole effect, so a value of the wrong type
 * throws ClassCastException. Every other variant expects a SemanticsPropertyReceiver and hands it
 * to applySemantics.
 */
package digitalwallet2

import app.ui.semantics.SemanticsFlags
import app.ui.semantics.SemanticsHelpers
import app.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Variants 0 and 1 ignore a string or boolean value; the others set semantics on the receiver.
 */
class SemanticsLambda(
    val variant: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    companion object {
        @JvmField
        val stringInstance = SemanticsLambda(0)

        @JvmField
        val booleanInstance = SemanticsLambda(1)

        @JvmField
        val progressBarInstance = SemanticsLambda(2)

        @JvmField
        val semanticsInstance = SemanticsLambda(3)

        @JvmField
        val infoIconInstance = SemanticsLambda(4)

        @JvmField
        val removeButtonInstance = SemanticsLambda(5)
    }

    /**
     * Variants 2 and 4 set their own test tags and variant 3 calls SemanticsFlags.mark. Variant 5
     * and any larger number fall to the else branch and set the remove-button tag.
     */
    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        when (variant) {
            2 -> SemanticsHelpers.setTestTag(receiver, "DigitalWalletProgressBarValue")
            3 -> SemanticsFlags.mark(receiver)
            4 -> SemanticsHelpers.setTestTag(receiver, "DigitalWalletInfoIcon")
            else -> SemanticsHelpers.setTestTag(receiver, "RemoveGiftCardBtn")
        }
    }

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> value as String
            1 -> value as Boolean
            else -> applySemantics(value as SemanticsPropertyReceiver)
        }
    }
}
