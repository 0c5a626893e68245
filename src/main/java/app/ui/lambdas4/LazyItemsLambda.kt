/*
 * Draws one entry of a lazy list by index. The public constructors choose kind 0 for subcategory
 * rows with ArticleCallbacks, or kind 1 for voucher cards with a Function2 callback. invoke reads
 * items[p2] and casts it to the type its kind expects, so the list must hold only that type and p2
 * must be a valid index.
 */
package app.ui.lambdas4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.article.ui.ArticleCallbacks
import app.articles2.Subcategory
import app.cart.Cart
import app.cart.CartComposables
import app.model.VoucherDetailItem

class LazyItemsLambda private constructor(
    val kind: Int,
    val items: List<Any>,
    val enabled: Boolean,
    val callback: Any,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * The primary constructor is private, so kind can only be set through these two constructors
     * and always matches the callback's type.
     */
    constructor(items: List<Any>, callbacks: ArticleCallbacks, enabled: Boolean) : this(0, items, enabled, callbacks)

    constructor(items: List<Any>, enabled: Boolean, callback: Function2<*, *, *>) : this(1, items, enabled, callback)

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        // Fold in which of the item scope and index changed since the last composition
        var dirty = if ((p4 and 0xe) == 0) p4 or (if (p3.changed(p1)) 4 else 2) else p4
        if ((p4 and 0x70) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> Cart.SubcategoryItem(items[p2] as Subcategory, callback as ArticleCallbacks, enabled, p3, 72)
            else -> CartComposables.VoucherCard(
                items[p2] as VoucherDetailItem, enabled,
                callback as Function2<Composer?, Int?, Unit>, false, p3,
                8 or ((dirty shr 3) and 14), 8
            )
        }
    }
}
