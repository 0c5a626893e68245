/*
 * Picks between two discount collector layouts for the same context and content, using an integer
 * kind fixed at construction.
 */
package app.shoppingcart.ui

import androidx.compose.runtime.Composable
import app.model.DiscountCollectorEcom
import cartui.CartComposables

internal class ConditionalLambda(
    private val context: DiscountCollectorEcom,
    private val content: @Composable () -> Unit,
    private val kind: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only kind 0 yields the banner; every other value, negative ones included, yields the
        // row.
        when (kind) {
            0 -> CartComposables.DiscountCollectorBanner(context = context, content = content)
            else -> CartComposables.DiscountCollectorRow(context = context, content = content)
        }
    }
}
