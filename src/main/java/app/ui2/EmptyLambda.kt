/*
 * Shared, stateless no-argument callback whose invocation does nothing.
 */
package app.ui2

object EmptyLambda : Function0<Unit> {
    override fun invoke() {
    }
}
