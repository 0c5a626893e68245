/*
 * Pipes the page's event channel into a PageCollector built with target and kind 2.
 */
package app.pages.collect

import kotlinx.coroutines.CoroutineScope
import t0.j1_2

// Собирает события страницы в PageCollector с видом 2.
class ThirdPageCollector(
    val source: BasePage,
    val target: j1_2
) {
    /**
     * The source must be a FlowPage or the cast fails, and no list is shared between calls.
     */
    suspend fun CoroutineScope.collect() {
        val filled = ArrayList<Any?>()
        (source as FlowPage).eventChannel.collect(PageCollector(filled, target, 2))
    }
}
