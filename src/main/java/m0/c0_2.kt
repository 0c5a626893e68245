/*
 * Returns, by u, a new l1_2 of 1L, null, or y1_2.b; v, w and x are the instances for 0, 1 and 2.
 */
package m0

import kotlin.jvm.internal.Lambda

class c0_2(@JvmField val u: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
        when (u) {
            0 -> l1_2(1L)
            1 -> null
            else -> y1_2.b
        }

    companion object {
        @JvmField
        val v = c0_2(0)

        @JvmField
        val w = c0_2(1)

        @JvmField
        val x = c0_2(2)
    }
}
