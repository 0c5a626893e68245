/*
 * Provides three shared no-argument callbacks that do nothing. The variant picks a branch in
 * invoke, but every branch evaluates to Unit, so all three instances behave alike.
 */
package digitalwallet2

import kotlin.jvm.internal.Lambda

class EmptyLambda(
    val variant: Int
) : Lambda<Unit>(0), () -> Unit {
    companion object {
        @JvmField
        val emptyFirst = EmptyLambda(0)

        @JvmField
        val emptySecond = EmptyLambda(1)

        @JvmField
        val emptyThird = EmptyLambda(2)
    }

    override fun invoke() {
        when (variant) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }
}
