/*
 * Converts a text field's new value before storing it in queryState, and calls filterQuery first
 * on every change.
 */
package app.ui2

import o2.a0_2
import t0.j1_2
import java.util.Locale

/** Value-change handlers for text fields. */
class TextFieldChangeHandler(val mode: Int, val queryState: j1_2<Any?>, val filterQuery: () -> kotlin.Unit) : (Any?) -> kotlin.Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            // The value must be a String and is stored upper-cased with Locale.ROOT, so "ab1"
            // becomes "AB1".
            0 -> {
                val token = value as String
                filterQuery()
                queryState.value = token.uppercase(Locale.ROOT)
            }
            else -> {
                val state = value as a0_2
                val digits = uo.i_2.l0(state.a.u, "-", "")
                filterQuery()
                queryState.value = a0_2.b(state, uo.m_2.X0(20, uo.i_2.l0(digits, " ", "")))
            }
        }
    }
}
