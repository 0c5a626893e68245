/*
 * Wraps a block as a no-argument lambda whose return depends on variant. Most variants run the
 * block and return Unit. Variants 1–4, 7 and 28 return the block's result cast to t1_2, and
 * variant 21 runs it and returns true.
 */
package app.cartdetails

import androidx.lifecycle.t1_2

class DelegatingLambda(
    val variant: Int,
    val block: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> invokeBlock()
        1 -> getStore()
        2 -> getStore()
        3 -> getStore()
        4 -> getStore()
        5 -> invokeBlock()
        6 -> invokeBlock()
        7 -> getStore()
        8 -> invokeBlock()
        9 -> invokeBlock()
        10 -> invokeBlock()
        11 -> invokeBlock()
        12 -> invokeBlock()
        13 -> invokeBlock()
        14 -> invokeBlock()
        15 -> invokeBlock()
        16 -> invokeBlock()
        17 -> invokeBlock()
        18 -> invokeBlock()
        19 -> invokeBlock()
        20 -> invokeBlock()
        21 -> {
            block()
            true
        }

        22 -> invokeBlock()
        23 -> invokeBlock()
        24 -> invokeBlock()
        25 -> invokeBlock()
        26 -> invokeBlock()
        27 -> invokeBlock()
        28 -> getStore()
        else -> invokeBlock()
    }

    fun invokeBlock() {
        block()
    }

    /**
     * A result that is not a t1_2 fails the cast and throws; null does too, since the target type
     * is non-null.
     */
    fun getStore(): t1_2 = block() as t1_2
}
