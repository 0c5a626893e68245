package app.ui.lambdas3

/**
 * Example: 1073741830 maps to 7, and positions below 1073741823 come out negative.
 */
class OffsetFunction : Function1<Int, Int> {
    // Shifts a position back by the middle of the Int range
    override fun invoke(p1: Int): Int = p1 - 1073741823
}
