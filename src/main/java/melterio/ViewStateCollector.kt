/*
 * Draws each PlasticCardViewState onto the fragment's binding. One branch is picked by type, and
 * most branches choose which of isOrderedView, orderView, statusView and loading is visible before
 * filling it in. Null, the view model's starting value, is skipped. Views that a branch doesn't
 * touch keep their previous look, so what Submitting shows depends on the state drawn before it.
 */
package melterio

import app.contentpage.ItemClickLambda
import at.billa.international.czech.R
import errors.NetworkError
import listeners.FragmentClickListener
import timber.log.Timber
import viewext.hide
import viewext.setVisible

public class ViewStateCollector(
  private val fragment: MelteRioFragment,
) : suspend (PlasticCardViewState?) -> Unit {

  public override suspend fun invoke(value: PlasticCardViewState?) {
    if (value == null) {
      return
    } else if (value is LoggedOut) {
      this.fragment.binding.isOrderedView.hide()
      this.fragment.binding.orderView.hide()
      // setVisibility(0) is View.VISIBLE; a logged-out user sees only statusView.
      this.fragment.binding.statusView.setVisibility(0)
      this.fragment.binding.loading.hide()
      val info = value.infoView
      // With no infoView, bind is skipped and statusView keeps whatever content it last had.
      if (info != null) {
        val action = info.action
        this.fragment.binding.statusView.bind(info.title, info.subtitle, info.image,
            action?.title, null)
        // Without an action no listener is set, so any listener attached earlier stays on the
        // button.
        if (action != null) {
          this.fragment.binding.statusView.setOnButtonClickListener(ItemClickLambda(2, action))
        }
      }
    } else {
      // CanBeOrdered and CanNotBeOrdered show the same form with the address filled in. They
      // differ in the top text, in whether infoBottom shows and in whether the buttons are
      // enabled.
      if (value is CanBeOrdered) {
        this.fragment.binding.isOrderedView.hide()
        this.fragment.binding.orderView.setVisibility(0)
        this.fragment.binding.submitErrorTextView.hide()
        this.fragment.binding.statusView.hide()
        this.fragment.binding.loading.hide()
        this.fragment.showSubmitProgress(false)
        this.fragment.binding.infoTop.setText(R.string.PlasticCardOrder_CanBeOrdered_TopText)
        val infoBottom = this.fragment.binding.infoBottom
        infoBottom.setVisible(true)
        this.fragment.fillAddress((value as CanBeOrdered).address)
        this.fragment.setButtonsEnabled(true)
      } else if (value is CanNotBeOrdered) {
        this.fragment.binding.isOrderedView.hide()
        this.fragment.binding.orderView.setVisibility(0)
        this.fragment.binding.submitErrorTextView.hide()
        this.fragment.binding.statusView.hide()
        this.fragment.binding.loading.hide()
        this.fragment.showSubmitProgress(false)
        this.fragment.binding.infoTop.setText(R.string.PlasticCardOrder_CanNotBeOrdered_TopMessage)
        val infoBottom = this.fragment.binding.infoBottom
        infoBottom.setVisible(false)
        this.fragment.fillAddress((value as CanNotBeOrdered).address)
        this.fragment.setButtonsEnabled(false)
      } else if (value is IsOrdered) {
        this.fragment.binding.isOrderedView.setVisibility(0)
        this.fragment.binding.orderView.hide()
        this.fragment.binding.statusView.hide()
        this.fragment.binding.loading.hide()
        this.fragment.binding.street.label.setText(R.string.PlasticCardOrder_StreetHint)
        this.fragment.binding.zip.label.setText(R.string.PlasticCardOrder_ZipHint)
        this.fragment.binding.city.label.setText(R.string.PlasticCardOrder_CityHint)
        this.fragment.binding.country.label.setText(R.string.PlasticCardOrder_CountryHint)
        val address = (value as IsOrdered).address
        // A null address leaves the value fields with their previous text; only the labels are
        // set.
        if (address != null) {
          this.fragment.binding.street.value.setText(address.street)
          this.fragment.binding.zip.value.setText(address.zip)
          this.fragment.binding.city.value.setText(address.city)
          this.fragment.binding.country.value.setText(address.country)
        }
      } else if (value == Loading) {
        this.fragment.binding.isOrderedView.hide()
        this.fragment.binding.orderView.hide()
        this.fragment.binding.statusView.hide()
        this.fragment.binding.loading.setVisibility(0)
      } else if (value == Submitting) {
        this.fragment.showSubmitProgress(true)
        this.fragment.setButtonsEnabled(false)
      } else if (value is Error) {
        // The failure is logged, then statusView replaces the content panels and its button gets a
        // FragmentClickListener. A NetworkError picks the offline error; anything else picks the
        // generic one.
        val error = (value as Error).networkException
        Timber.e(error)
        this.fragment.binding.isOrderedView.hide()
        this.fragment.binding.orderView.hide()
        this.fragment.binding.statusView.setVisibility(0)
        this.fragment.binding.loading.hide()
        this.fragment.binding.statusView.setOnButtonClickListener(FragmentClickListener(this.fragment, 15))
        if (error is NetworkError) {
          this.fragment.binding.statusView.showOfflineError()
        } else {
          this.fragment.binding.statusView.showGenericError()
        }
      } else if (value is SubmitError) {
        // A submit failure keeps the form visible with an inline message and ends the progress.
        // The buttons that Submitting disabled are enabled again.
        this.fragment.binding.isOrderedView.hide()
        this.fragment.binding.orderView.setVisibility(0)
        this.fragment.binding.submitErrorTextView.setVisibility(0)
        this.fragment.binding.statusView.hide()
        this.fragment.binding.loading.hide()
        this.fragment.showSubmitProgress(false)
        if ((value as SubmitError).networkException is NetworkError) {
          this.fragment.binding.submitErrorTextView.setText(R.string.error_short_offline)
        } else {
          this.fragment.binding.submitErrorTextView.setText(R.string.error_short_unknown)
        }

        this.fragment.setButtonsEnabled(true)
      }

    }
  }
}
