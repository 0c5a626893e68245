/*
 * Turns a saved data value, a saved second argument and a saved change mask into a call to one of
 * seven composables, chosen by variant 0 to 5, with any other number taking the last one. The
 * second argument is a callback for every variant except 3, where it is a Modifier. invoke only
 * forwards to renderDispatch. The changed value passed in at call time is never read; each branch
 * instead passes changedBits with its lowest bit forced on through
 * ComposeUtils.updateChangedFlags.
 */
package digitalwallet2

import app.cart.CartComposables
import app.model.CartItem
import app.model.CrateList
import app.parcel.ParcelData
import app.shoppinglist.ListDetailState
import app.shoppinglist.ShoppingListViewModel
import app.ui.compose.ComposeUtils
import app.ui.layout.CartLayoutBlock
import app.ui.modifier.Modifier
import app.ui.runtime.Composer
import app.util.AppHelpers
import app.wallet.ui.LoadingState
import app.wallet.ui.SettingsUiState
import kotlin.jvm.internal.Lambda

/**
 * Restarts one of several composables, chosen by [variant], with its data and callback.
 */
class ComposableDispatchLambda(
    val data: Any?,
    val action: Any?,
    val changedBits: Int,
    val variant: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Both data and action are cast without checks, so a pair that does not match the variant
     * throws ClassCastException here, for example a LoadingState under variant 0. Forcing the low
     * bit turns a changedBits of 4 into 5 and leaves 5 as 5.
     */
    fun renderDispatch(composer: Composer, changed: Int) {
        when (variant) {
            0 -> CartComposables.SettingsContent(
                data as SettingsUiState,
                action as Function0<Unit>,
                composer,
                ComposeUtils.updateChangedFlags(changedBits or 1)
            )
            1 -> CartComposables.LoadingContent(
                data as LoadingState,
                action as Function0<Unit>,
                composer,
                ComposeUtils.updateChangedFlags(changedBits or 1)
            )
            2 -> CartComposables.GiftCardList(
                data as CrateList,
                action as Function1<Any?, Unit>,
                composer,
                ComposeUtils.updateChangedFlags(changedBits or 1)
            )
            3 -> AppHelpers.CartItemContent(
                data as CartItem,
                action as Modifier,
                composer,
                ComposeUtils.updateChangedFlags(changedBits or 1)
            )
            4 -> CartLayoutBlock.ShoppingListContent(
                data as ShoppingListViewModel,
                action as Function0<Unit>,
                composer,
                ComposeUtils.updateChangedFlags(changedBits or 1)
            )
            5 -> CartLayoutBlock.ListDetailContent(
                data as ListDetailState,
                action as Function0<Unit>,
                composer,
                ComposeUtils.updateChangedFlags(changedBits or 1)
            )
            else -> CartComposables.ParcelItem(
                data as ParcelData,
                action as Function0<Unit>,
                composer,
                ComposeUtils.updateChangedFlags(changedBits or 1)
            )
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderDispatch(composer, changed)
    }
}
