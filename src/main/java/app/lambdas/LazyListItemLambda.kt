/*
 * Renders one row of a lazy list as an item card, marked selected when the shared integer state
 * equals the row's index. It works out whether the scope or the index changed, and skips when
 * neither did and the composer allows it. Otherwise it looks up the item and passes a remembered
 * click handler, bound to the index and state, to ItemCards.itemCard.
 */
package app.lambdas

import app.ui.cards.ItemCards
import app.ui.compose2.ComposeContext
import app.ui.compose2.ComposeContextImpl
import app.ui.compose2.IntStateHolder
import app.ui.compose2.MutableStateBox
import app.ui.compose2.RememberMarker
import app.ui.items.ItemInfo
import app.ui.lambdas.ClickLambda
import app.ui.modifier.ModifierCompanion

class LazyListItemLambda(
    private val items: List<ItemInfo>,
    private val spacing: Float,
    private val state: MutableStateBox,
) : (androidx.compose.foundation.lazy.a_2, Int, ComposeContext, Int) -> Unit {

    override fun invoke(scope: androidx.compose.foundation.lazy.a_2, index: Int, composer: ComposeContext, changed: Int) {
        // Change bits: 0xe for the scope, 0x70 for the index
        var dirty = changed
        if (changed and 0xe == 0) {
            dirty = (if ((composer as ComposeContextImpl).changed(scope)) 4 else 2) or changed
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or (if ((composer as ComposeContextImpl).changedInt(index)) 32 else 16)
        }
        // Skips only when the masked bits equal 146, which is 2 + 16 + 128, so both scope and
        // index must be reported unchanged.
        if (dirty and 0x2db == 146 && (composer as ComposeContextImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // index must lie inside items, otherwise the lookup throws.
            val item: ItemInfo = items[index]
            val itemChanged = (dirty and 0x70) or (dirty and 0xe)
            // state must be an IntStateHolder or the cast throws. For example, intValue 2 selects
            // only the row at index 2.
            val selected = (state as IntStateHolder).intValue == index
            val modifier = androidx.compose.foundation.layout.d_2.o(ModifierCompanion.instance, spacing)
            val impl = composer as ComposeContextImpl
            impl.startReplaceGroup(-264631573)
            // && binds before ||. Index field 32 (changed) makes the value invalid. Field 16
            // (same) gives 16 xor 48 = 32, which is not above 32, and 16 and 0x30 is 16, so the
            // cached handler is kept.
            val invalid = ((itemChanged and 0x70) xor 0x30) > 32 && impl.changedInt(index) || (itemChanged and 0x30) == 32
            var remembered = impl.rememberedValue()
            // Because the handler is rebuilt only on a changed index or an empty slot, a row keeps
            // the same ClickLambda across recompositions at one index.
            if (invalid || remembered === RememberMarker.empty) {
                remembered = ClickLambda(index, state, 3)
                impl.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<*>
            impl.endGroup(false)
            ItemCards.itemCard(item, selected, modifier, onClick, impl, 8, 0)
        }
    }
}
