/*
 * Applies one of three semantics settings to a receiver, picked by the kind given at construction;
 * the companion holds one shared instance per kind.
 */
package app.giftcard

import g2.SemanticsPropertyReceiver
import g2.e_2
import g2.r_2
import g2.t_2
import g2.u_2

class InputFieldSemantics(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = applySemantics(receiver)

    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        // Any kind other than 0 and 1 takes the last branch, not only 2.
        when (kind) {
            0 -> u_2.a(receiver)
            1 -> t_2.h(receiver, "clearInputFieldBtn")
            else -> r_2.k.a(receiver, e_2())
        }
    }

    companion object {
        @JvmField
        val INPUT_FIELD = InputFieldSemantics(0)

        @JvmField
        val CLEAR_BUTTON = InputFieldSemantics(1)

        @JvmField
        val INPUT_FIELD_PROPERTY = InputFieldSemantics(2)
    }
}
