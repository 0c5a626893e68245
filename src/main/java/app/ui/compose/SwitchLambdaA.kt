/*
 * Stores four untyped arguments, the caller's changed flags and a kind, and when invoked renders
 * one composable picked by kind with the given Composer. invoke only forwards to render, which
 * casts each argument to the type its branch needs. Whoever builds an instance must pair kind with
 * matching arguments, or a ClassCastException is thrown at render time rather than at
 * construction.
 */
package app.ui.compose

import a5.j0_2
import app.flow.AddressData
import androidx.compose.runtime.Composer
import app.ui.compose2.h1_2
import app.model.CartAddress
import app.model.CartItem
import app.model.DateTimeWindow
import checkout.CartComposables
import app.ui.modifier.p_2
import app.util.AppHelpers
import items.ItemScreens
import lifecycle.LifecycleFlowHelper
import app.ui.lambdas5.q6_2
import app.shoppingcart.ui.ShoppingCartProductConfig
import app.ui.ComposeScreens
import shared.SharedState
import shopping.ShoppingListItem
import shoppinglist.ShoppingListScreens
import t0.j1_2
import user.UserState

// Повторно вызывает компонуемую функцию, выбранную по kind, с переданным Composer.
class SwitchLambdaA(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
  fun render(composer: Composer, force: Int) {
    when (kind) {
      // Kind 0 is the only branch that calls a member on arg0 and passes arg1 to arg3 uncast. It
      // also ORs 1 after updateChangedFlags rather than before, so changed = 4 gives
      // updateChangedFlags(4) or 1 here but updateChangedFlags(5) in every other branch.
      0 -> (arg0 as SelectionDefaults).Label(arg1,
      arg2,
      arg3,
      composer, AppHelpers.updateChangedFlags(changed) or 1)
      // Casts to function types check only the Function interface, not its parameter types, so a
      // mismatched lambda fails only when it is called.
      1 -> SharedState.TextEntry(arg0 as String,
      arg1 as Function1<String?, Unit>,
      arg2 as Function0<Unit>,
      arg3 as Function0<Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      // Only arg2 may be null here; a null arg0 or arg1 makes the non-null cast throw.
      2 -> LifecycleFlowHelper.StateScreen(arg0 as Map<String?, String?>,
      arg1 as j1_2,
      arg2 as j0_2?,
      arg3 as Function0<Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      3 -> AppHelpers.AddressCard(arg0 as AddressData?,
      arg1 as Function1<Any?, Unit>,
      arg2 as Function0<Unit>,
      arg3 as Function0<Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      4 -> AppHelpers.AddressList(arg0 as List<CartAddress?>,
      arg1 as String?,
      arg2 as Function1<CartAddress?, Unit>,
      arg3 as Function1<CartAddress?, Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      5 -> ComposeScreens.TextEditDialog(arg0 as String,
      arg1 as String,
      arg2 as Function1<String?, Unit>,
      arg3 as Function0<Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      6 -> AppHelpers.DeliveryWindow(arg0 as CartAddress,
      arg1 as DateTimeWindow?,
      arg2 as Function0<Unit>,
      arg3 as Function0<Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      7 -> ComposeScreens.ValuesForm(arg0 as Map<String?, String?>,
      arg1 as Map<String?, String?>,
      arg2 as Function3<Any?, Any?, Any?, Unit>,
      arg3 as Function3<Any?, Any?, Any?, Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      8 -> CartComposables.UserPanel(arg0 as UserState?,
      arg1 as Function0<Unit>,
      arg2 as Function1<Boolean?, Unit>,
      arg3 as h1_2?,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      // Any kind above 9 or below 0 skips this branch and falls to ShoppingListRow in the else
      // branch.
      9 -> ItemScreens.CartItemRow(arg0 as CartItem,
      arg1 as Function0<Unit>,
      arg2 as p_2,
      arg3 as ShoppingCartProductConfig?,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      else -> ShoppingListScreens.ShoppingListRow(arg0 as ShoppingListItem,
      arg1 as q6_2,
      arg2 as Function0<Unit>,
      arg3 as Function0<Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
    }
  }

  /**
   * Lets an instance be passed wherever a (Composer, Int) -> Unit function is expected.
   */
  override fun invoke(composer: Composer, force: Int) {
    render(composer, force)
  }
}
