/*
 * Shared no-op zero-argument callback; invoking it does nothing and returns Unit.
 */
package app.ui.compose3

internal object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
