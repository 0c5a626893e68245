package app.billa

import android.content.DialogInterface
import digital.riag.appsolution.MainActivity
import rating.state.RatingButton

/**
 * An [DialogInterface.OnCancelListener] to handle the dismissal of `MainActivity`
 * rating dialogs.
 */
class MainCancelListener(
	private val activity: MainActivity
) : DialogInterface.OnCancelListener {

	/**
	 * Called when the dialog is cancelled.
	 */
	override fun onCancel(dialog: DialogInterface) {
		// A cancel is counted like the neutral button and dismisses the dialog the same way.
		activity.appRatingManager.recordButtonClick(RatingButton.BTN_NEUTRAL)
		dialog.dismiss()
	}
}
