/*
 * Uses seven captured arguments and a kind to pick between two composables when invoked with a
 * Composer. Kind 0 calls SelectableItem on arg0, and every other value renders AddressFormFields
 * with the arguments cast to its parameter types.
 */
package app.ui.compose

import address.AddressFormState
import androidx.compose.runtime.Composer
import checkout.CartComposables
import app.util.AppHelpers

// Повторно вызывает компонуемую функцию, выбранную по kind, с переданным Composer.
class SwitchLambdaC(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val arg5: Any?, val arg6: Any?, val changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
  fun render(composer: Composer, force: Int) {
    when (kind) {
      // arg1 to arg6 pass through uncast, and 1 is ORed after updateChangedFlags, not before it as
      // in the other branch.
      0 -> (arg0 as SelectionDefaults).SelectableItem(arg1,
      arg2,
      arg3,
      arg4,
      arg5,
      arg6,
      composer, AppHelpers.updateChangedFlags(changed) or 1)
      else -> CartComposables.AddressFormFields(arg0 as AddressFormState,
      arg1 as String?,
      arg2 as String,
      arg3 as Function2<Double?, Double?, Unit>,
      arg4 as Function0<Unit>,
      arg5 as Function0<Unit>,
      arg6 as Function0<Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
    }
  }

  override fun invoke(composer: Composer, force: Int) {
    render(composer, force)
  }
}
