/*
 * Callback that ignores its kind and returns at once; the companion keeps seven shared instances,
 * numbered zero to six, for reuse as placeholder handlers.
 */
package app.shoppingcart.ui

internal class NoOpLambda(private val kind: Int) : () -> Unit {

    override fun invoke() = Unit

    companion object {
        @JvmField val ZERO = NoOpLambda(0)
        @JvmField val ONE = NoOpLambda(1)
        @JvmField val TWO = NoOpLambda(2)
        @JvmField val THREE = NoOpLambda(3)
        @JvmField val FOUR = NoOpLambda(4)
        @JvmField val FIVE = NoOpLambda(5)
        @JvmField val SIX = NoOpLambda(6)
    }
}
