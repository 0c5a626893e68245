/*
 * Applies one-off order events to the fragment: it toggles the submit button, shows a picked
 * country and rechecks whether submit is enabled, or shows a success snackbar.
 */
package melterio

import at.billa.international.czech.R
import callbacks.SnackbarEventCallback
import com.google.android.material.snackbar.Snackbar

public class OrderEventCollector(
  private val fragment: MelteRioFragment,
) : suspend (OrderEvent?) -> Unit {

  public override suspend fun invoke(value: OrderEvent?) {
    if (value == null) {
      return
    } else if (value is SetLoadingAction) {
      this.fragment.binding.submitButton.setEnabled((value as SetLoadingAction).loading)
    } else if (value is CountrySelected) {
      this.fragment.binding.countryEditText.setText((value as CountrySelected).selectedCountryDTO.countryName)
      this.fragment.updateSubmitEnabled()
    } else if (value == OrderCompleted) {
      val view = this.fragment.requireView()
      // Duration 0 is Snackbar.LENGTH_LONG. The callback is added before show, so no shown or
      // dismissed notification is missed.
      val snackbar = Snackbar.make(view,
          view.resources.getText(R.string.PlasticCardOrder_SuccessMessage), 0)
      val callback = SnackbarEventCallback(this.fragment, 1)
      snackbar.addCallback(callback)
      snackbar.show()
    }
  }
}
