/*
 * Runs action only when enabled is true for mode 0, and only when enabled is false for any other
 * mode.
 */
package app.ui.lambdas3

class ConditionalActionLambda(
    private val enabled: Boolean,
    private val action: () -> Unit,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 ->
                when (mode) {
                    // For example, mode 0 with enabled true runs action, while mode 3 with enabled
                    // true does nothing.
                    0 -> if (enabled) action()
                    else -> if (!enabled) action()
                }

            else ->
                when (mode) {
                    0 -> if (enabled) action()
                    else -> if (!enabled) action()
                }
        }
    }
}
