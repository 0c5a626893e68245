/*
 * Follows the same scheme with five captured arguments: invoke passes the Composer to render,
 * which picks one of five composables by kind and casts each argument to the type that branch
 * needs. Kinds other than 0 to 3 fall to LocalizedHeader, where every argument may be null.
 */
package app.ui.compose

import a5.j0_2
import app.flow.AddressData
import androidx.compose.runtime.Composer
import checkout.CartComposables
import app.ui.modifier.b_2
import app.ui.modifier.p_2
import app.util.AppHelpers
import shared.SharedState
import t0.j1_2
import text.LocalizedText

// Повторно вызывает компонуемую функцию, выбранную по kind, с переданным Composer.
class SwitchLambdaB(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
  fun render(composer: Composer, force: Int) {
    when (kind) {
      // As in kind 0 of the four-argument variant, arg0 is the receiver, the other arguments stay
      // uncast, and 1 is ORed after updateChangedFlags.
      0 -> (arg0 as SelectionDefaults).LabeledItem(arg1,
      arg2,
      arg3,
      arg4,
      composer, AppHelpers.updateChangedFlags(changed) or 1)
      1 -> SharedState.InfoCard(arg0 as p_2,
      arg1 as String?,
      arg2 as String?,
      arg3 as String?,
      arg4 as String?,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      // arg0 may be null here, but the three maps and arg4 may not.
      2 -> SharedState.MapScreen(arg0 as j0_2?,
      arg1 as Map<String?, String?>,
      arg2 as Map<String?, String?>,
      arg3 as Map<String?, String?>,
      arg4 as j1_2,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      3 -> CartComposables.AddressActions(arg0 as AddressData?,
      arg1 as Function0<Unit>,
      arg2 as Function0<Unit>,
      arg3 as Function0<Unit>,
      arg4 as Function1<Boolean?, Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
      else -> AppHelpers.LocalizedHeader(arg0 as LocalizedText?,
      arg1 as LocalizedText?,
      arg2 as p_2?,
      arg3 as b_2?,
      arg4 as j1_2?,
      composer, AppHelpers.updateChangedFlags(changed or 1))
    }
  }

  override fun invoke(composer: Composer, force: Int) {
    render(composer, force)
  }
}
