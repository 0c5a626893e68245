/*
 * Uses nine captured arguments and a kind to choose between SelectableRange, called on arg0 for
 * kind 0, and AddressFormScreen for any other kind. invoke forwards the Composer to render, and
 * mismatched argument types surface there as a ClassCastException.
 */
package app.ui.compose

import address.AddressFormState
import androidx.compose.runtime.Composer
import checkout.CartComposables
import app.util.AppHelpers

// Повторно вызывает компонуемую функцию, выбранную по kind, с переданным Composer.
class SwitchLambdaD(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val arg5: Any?, val arg6: Any?, val arg7: Any?, val arg8: Any?, val changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
  fun render(composer: Composer, force: Int) {
    when (kind) {
      // Only arg0 is cast here, so arg1 to arg8 reach SelectableRange untyped and must already
      // suit it.
      0 -> (arg0 as SelectionDefaults).SelectableRange(arg1,
      arg2,
      arg3,
      arg4,
      arg5,
      arg6,
      arg7,
      arg8,
      composer, AppHelpers.updateChangedFlags(changed) or 1)
      else -> CartComposables.AddressFormScreen(arg0 as AddressFormState,
      arg1 as Function2<Double?, Double?, Unit>,
      arg2 as Function0<Unit>,
      arg3 as Function0<Unit>,
      arg4 as Function1<Boolean?, Unit>,
      arg5 as Function0<Unit>,
      arg6 as Function0<Unit>,
      arg7 as Function1<Boolean?, Unit>,
      arg8 as Function1<Boolean?, Unit>,
      composer, AppHelpers.updateChangedFlags(changed or 1))
    }
  }

  override fun invoke(composer: Composer, force: Int) {
    render(composer, force)
  }
}
