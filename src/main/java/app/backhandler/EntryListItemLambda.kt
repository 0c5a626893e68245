/*
 * Builds one row of a lazy list: each call gets the list scope, the row index, the composer and
 * change bits, and skipIfUnchanged can end it early. For kind 0 it builds a label from
 * entries[index] and passes it to e0_2.b, together with a DispatchLambda bound to stateHolder, the
 * row's category and navigator.
 */
package app.backhandler

import androidx.compose.foundation.lazy.a_2
import androidx.work.e0_2
import app.navigation.ScreenNavigator
import app.ui.components.StringBuilders
import app.ui.lambdas2.DispatchLambda
import app.util.Category
import t0.j1_2
import t0.n_2
import t0.r_2
import java.util.Locale
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class EntryListItemLambda(
    private val entries: List<*>,
    private val stateHolder: j1_2,
    private val navigator: ScreenNavigator,
    private val kind: Int,
) : Lambda<Unit>(4), Function4<a_2, Int, n_2, Int, Unit> {
    override fun invoke(
        p1: a_2,
        p2: Int,
        p3: n_2,
        p4: Int,
    ) {
        when (kind) {
            0 -> renderEntry(p1, p2, p3, p4)
            else -> renderEntry(p1, p2, p3, p4)
        }
    }

    // Returns true when nothing changed and the composer skipped this item.
    private fun skipIfUnchanged(
        scope: a_2,
        index: Int,
        composer: n_2,
        changed: Int,
    ): Boolean {
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = dirty or (if ((composer as r_2).h(scope)) 4 else 2)
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if ((composer as r_2).f(index)) 32 else 16)
        }
        // Example: changed = 128, with h(scope) and f(index) both false, gives dirty = 146, and
        // 146 and 0x2db is 146, so the skip path opens when D() is true; if f(index) is true,
        // dirty is 162, which masks to 130, and the row is built.
        if ((dirty and 0x2db) == 146) {
            val composerImpl = composer as r_2
            if (composerImpl.D()) {
                composerImpl.R()
                return true
            }
        }
        return false
    }

    private fun renderEntry(
        scope: a_2,
        index: Int,
        composer: n_2,
        changed: Int,
    ) {
        if (skipIfUnchanged(scope, index, composer, changed)) {
            return
        }
        when (kind) {
            0 -> {
                // Each entry must be a Map.Entry<Category, Number>; the name is lowercased and its
                // first char title-cased, so FRUIT with count 3.7 shows as "Fruit (3)", since
                // toInt truncates.
                @Suppress("UNCHECKED_CAST")
                val (category, count) = entries[index] as Map.Entry<Category, Number>
                val locale = Locale.getDefault()
                val text = category.name.lowercase(locale).replaceFirstChar { char ->
                    char.titlecase(locale)
                }
                e0_2.b(
                    "$text (${count.toInt()})",
                    DispatchLambda(stateHolder, category, navigator, 8),
                    composer,
                    0,
                )
            }

            else -> {
                StringBuilders.checkItem(entries[index])
                throw NullPointerException()
            }
        }
    }
}
