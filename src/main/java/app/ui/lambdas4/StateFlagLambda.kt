/*
 * Reports a ListState flag: kinds 0 and 1 give its error state, and any other kind gives whether
 * it holds items.
 */
package app.ui.lambdas4

import app.ui.lambdas2.ListState

class StateFlagLambda(
    val state: ListState,
    val kind: Int,
) : Function0<Boolean> {
    override fun invoke(): Boolean =
        when (kind) {
            0 -> state.get_isError()
            1 -> state.get_isError()
            else -> state.getItemCount() > 0
        }
}
