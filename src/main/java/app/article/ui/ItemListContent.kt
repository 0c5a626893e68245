/*
 * Renders one row of a lazy list by index, reading its untyped constructor arguments according to
 * kind. Kind 0 draws an article row wired to callbacks and loaders; any other kind draws a time
 * slot followed by a divider. The casts throw ClassCastException if the arguments don't match the
 * kind, and index must lie within items.
 */
package app.article.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cart.CartComposables
import common.ComposeUtils
import components.Analytics
import app.model.Article
import model.TimeSlot
import app.lambdas.SwitchLambda

class ItemListContent(
    private val items: List<Any?>,
    private val key: Any?,
    private val enabled: Boolean,
    private val context: Any?,
    private val kind: Int,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        when (kind) {
            // Here key must be ArticleCallbacks and context an Android Context; three
            // PaymentLoader wrappers share the same callbacks with kinds 3, 4 and 5.
            0 -> {
                val article = items[index] as Article
                val callbacks = key as ArticleCallbacks
                Analytics.ArticleItem(
                    article,
                    enabled,
                    null,
                    WebViewFragment(context as Context, article, 1),
                    callbacks.onItemAction,
                    PaymentLoader(callbacks, 3),
                    PaymentLoader(callbacks, 4),
                    PaymentLoader(callbacks, 5),
                    callbacks.itemConfig,
                    callbacks.onItemEvent
                )
            }
            else -> {
                // key holds the selected slot id, so a row shows as selected when its id equals
                // it; context must be a one-argument callback, wrapped together with the slot.
                val slot = items[index] as TimeSlot
                CartComposables.TimeSlotItem(
                    slot,
                    slot.id == key,
                    enabled,
                    SwitchLambda(context as (Any?) -> Unit, slot)
                )
                ComposeUtils.ListDivider()
            }
        }
    }
}
