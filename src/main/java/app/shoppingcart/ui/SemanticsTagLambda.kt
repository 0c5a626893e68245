/*
 * Sets Compose test tags on a semantics receiver, letting UI tests find cart quantity, price,
 * description, product and voucher nodes; some kinds do nothing instead. The companion holds one
 * shared instance per kind from 0 to 11, and callers cast these to narrower function types.
 */
package app.shoppingcart.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

// Shared body of several small lambdas; kind selects which one runs.
internal class SemanticsTagLambda(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0, 6, 9 -> null
        // The tagging kinds cast their argument and throw when it is not a
        // SemanticsPropertyReceiver, null included.
        1 -> { val semantics = value as SemanticsPropertyReceiver; semantics.testTag = "shoppingCartQuantity"; Unit }
        2 -> { val semantics = value as SemanticsPropertyReceiver; semantics.testTag = "crossedPrice"; Unit }
        3 -> { val semantics = value as SemanticsPropertyReceiver; semantics.testTag = "articleDescription"; Unit }
        4 -> { val semantics = value as SemanticsPropertyReceiver; semantics.testTag = "shoppingCartRemoveProduct"; Unit }
        5 -> { val semantics = value as SemanticsPropertyReceiver; semantics.testTag = "shoppingCartProduct"; Unit }
        // Kinds 7 and 8 never read the argument, so they accept any value, including null.
        7, 8 -> Unit
        // The else branch covers kind 11 and any value outside 0 to 11.
        10 -> { val semantics = value as SemanticsPropertyReceiver; semantics.testTag = "shoppingCartAddVoucherButton"; Unit }
        else -> { val semantics = value as SemanticsPropertyReceiver; semantics.testTag = "shoppingCartVoucherCard"; Unit }
    }

    companion object {
        @JvmField val TAG_0 = SemanticsTagLambda(0)
        @JvmField val TAG_1 = SemanticsTagLambda(1)
        @JvmField val TAG_2 = SemanticsTagLambda(2)
        @JvmField val TAG_3 = SemanticsTagLambda(3)
        @JvmField val TAG_4 = SemanticsTagLambda(4)
        @JvmField val TAG_5 = SemanticsTagLambda(5)
        @JvmField val TAG_6 = SemanticsTagLambda(6)
        @JvmField val TAG_7 = SemanticsTagLambda(7)
        @JvmField val TAG_8 = SemanticsTagLambda(8)
        @JvmField val TAG_9 = SemanticsTagLambda(9)
        @JvmField val TAG_10 = SemanticsTagLambda(10)
        @JvmField val TAG_11 = SemanticsTagLambda(11)
    }
}
