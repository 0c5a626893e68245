/*
 * Handles the rating-dialog buttons of MainActivity by mode. The first three modes each record the
 * pressed button with the rating manager. Then positive starts the review flow, negative opens a
 * follow-up alert and neutral dismisses the dialog. The follow-up alert gets a mode 3 listener,
 * which opens the rating state as a link.
 */
package app.billa

import android.content.DialogInterface
import app.ui.ComposeScreens
import digital.riag.appsolution.MainActivity
import rating.state.RatingButton

/**
 * Button-click listener of the [MainActivity] rating dialogs:
 * mode 0 positive, 1 negative, 2 neutral, any other mode opens the configured action.
 */
class MainDialogClickListener(
	private val activity: MainActivity,
	private val mode: Int
) : DialogInterface.OnClickListener {

	override fun onClick(dialogInterface: DialogInterface, which: Int) {
		when (mode) {
			0 -> {
				activity.appRatingManager.recordButtonClick(RatingButton.BTN_POSITIVE)
				activity.reviewManager.launchReviewFlow(activity, activity.reviewConfig)
			}
			1 -> {
				activity.appRatingManager.recordButtonClick(RatingButton.BTN_NEGATIVE)
				// Without a dialog config, no follow-up alert is shown, but the negative click has
				// already been recorded.
				val alertInfo = activity.appRatingManager.dialogConfig ?: return
				ComposeScreens.showAlertDialog(
					activity,
					alertInfo.title,
					alertInfo.subtitle,
					alertInfo.btnPositive,
					alertInfo.btnNegative,
					null,
					MainDialogClickListener(activity, 3),
					DismissDialogListener(0)
				)
			}
			2 -> {
				activity.appRatingManager
					.recordButtonClick(RatingButton.BTN_NEUTRAL)
				dialogInterface.dismiss()
			}
			else -> {
				activity.appRatingManager
					.ratingState
					?.let { action ->
						ComposeScreens.openLink(activity, action, true)
					}
			}
		}
	}
}
