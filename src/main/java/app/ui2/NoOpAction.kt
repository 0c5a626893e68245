/*
 * A zero-argument callback that does nothing when invoked.
 */
package app.ui2

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
