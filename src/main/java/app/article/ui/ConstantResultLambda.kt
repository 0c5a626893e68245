/*
 * Zero-argument lambda returning a fixed value chosen by kind: kind 0 returns false, and every
 * other kind returns Unit.
 */
package app.article.ui

class ConstantResultLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> false
            1 -> Unit
            else -> Unit
        }
    }

    companion object {
        val FalseResult = ConstantResultLambda(0)
        val UnitResult = ConstantResultLambda(1)
        val UnitFallback = ConstantResultLambda(2)
    }
}
