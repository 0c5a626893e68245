/*
 * Binds one Article and a change callback into a no-argument action that reports a single
 * QuantityUpdate per call. Nothing is counted here, so each repeated call reports one more step to
 * onChange.
 */
package app.article.info

import app.model.Article
import cart.QuantityUpdate

/** Reports a quantity change of [item]; kinds 0, 2 and 4 increase it, all others decrease it. */
internal class QuantityLambda(
    private val onChange: (Article, QuantityUpdate) -> Unit,
    private val item: Article,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(0), () -> kotlin.Unit {

    /**
     * Any kind not listed, such as 7 or -1, lands in else and reports Decrease, the same as kinds
     * 1 and 3.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                onChange.invoke(item, QuantityUpdate.Increase)
                return
            }

            1 -> {
                onChange.invoke(item, QuantityUpdate.Decrease)
                return
            }

            2 -> {
                onChange.invoke(item, QuantityUpdate.Increase)
                return
            }

            3 -> {
                onChange.invoke(item, QuantityUpdate.Decrease)
                return
            }

            4 -> {
                onChange.invoke(item, QuantityUpdate.Increase)
                return
            }

            else -> {
                onChange.invoke(item, QuantityUpdate.Decrease)
                return
            }
        }
    }
}
