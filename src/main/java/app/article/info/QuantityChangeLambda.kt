/*
 * Turns a two-argument change callback into no-argument actions tied to one Article2, with kind
 * choosing what is reported.
 */
package app.article.info

import app.model.Article2
import cart.QuantityUpdate

internal class QuantityChangeLambda(
    private val onChange: kotlin.jvm.functions.Function2<
        Any?,
        Any?,
        kotlin.Unit,
        >,
    private val item: Article2,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(0), () -> kotlin.Unit {

    /**
     * Kind 0 passes the raw barcode and quantity. Kind 1 converts through toArticle and reports
     * Increase, and any other kind, such as 2 or -1, reports Decrease with the converted article.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                onChange.invoke(
                    item.barcode,
                    item.quantity,
                )
                return
            }

            1 -> {
                onChange.invoke(
                    item.toArticle(),
                    QuantityUpdate.Increase,
                )
                return
            }

            else -> {
                onChange.invoke(
                    item.toArticle(),
                    QuantityUpdate.Decrease,
                )
                return
            }
        }
    }
}
