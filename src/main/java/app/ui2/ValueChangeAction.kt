package app.ui2

import t0.j1_2

/** Calls [j1.f_2.a] on [onDismiss], then passes the selected value to [onValueChange]. */
class ValueChangeAction(val onDismiss: j1.f_2, val onValueChange: (Any?) -> kotlin.Unit, val selectedValue: j1_2<Any?>, val mode: Int) : () -> kotlin.Unit {
    override fun invoke() {
        // Both modes call onDismiss before onValueChange. Mode 0 also needs a String value or
        // throws ClassCastException.
        when (mode) {
            0 -> {
                j1.f_2.a(onDismiss)
                onValueChange(selectedValue.value as String)
            }
            else -> {
                j1.f_2.a(onDismiss)
                onValueChange(selectedValue.value)
            }
        }
    }
}
