package melterio

import at.billa.international.czech.R
import callbacks.SnackbarEventCallback
import ob.o_2

public class OrderEventCollector(
  private val fragment: MelteRioFragment,
) : suspend (OrderEvent?) -> Unit {

  /**
   * Null events are ignored.
   */
  public override suspend fun invoke(value: OrderEvent?) {
    if (value == null) {
      return
    } else if (value is SetLoadingAction) {
      // Enabled state is taken straight from the event's loading flag.
      this.fragment.binding.submitButton.setEnabled((value as SetLoadingAction).loading)
    } else if (value is CountrySelected) {
      this.fragment.binding.countryInput.setText((value as CountrySelected).selectedCountry.countryName)
      // Runs after the country text is set, so the check sees the new value.
      this.fragment.updateSubmitEnabled()
    } else if (value == ClearSubmitStateAction) {
      val view = this.fragment.requireView()
      val snackbar = o_2.g(view,
          view.resources.getText(R.string.PlasticCardOrder_SuccessMessage), 0)
      val callback = SnackbarEventCallback(this.fragment, 1)
      if (snackbar.u == null) {
        snackbar.u = ArrayList()
      }
      snackbar.u.add(callback)
      snackbar.h()
    }
  }
}
