package review

import androidx.appcompat.app.AlertDialog
import app.billa.MainCancelListener
import app.billa.MainDialogClickListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import digital.riag.appsolution.MainActivity
import timber.log.Timber

/**
 * Receives the in-app review request of MainActivity (kind 3): a granted request is kept as the
 * activity's review info, from which the review prompt is launched, and the rating dialog shows
 * when it is due (its buttons: MainDialogClickListener, a cancel: MainCancelListener).
 */
class ReviewCompleteListener(private val activity: MainActivity, private val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            activity.reviewConfig = task.result
            if (activity.appRatingManager.isRatingDialogDue()) {
                val labels = activity.appRatingManager.buttonConfig ?: return
                AlertDialog.Builder(activity).setTitle(labels.title)
                    .setPositiveButton(labels.btnPositive, MainDialogClickListener(activity, 0))
                    .setNegativeButton(labels.btnNegative, MainDialogClickListener(activity, 1))
                    .setNeutralButton(labels.btnNeutral, MainDialogClickListener(activity, 2))
                    .setOnCancelListener(MainCancelListener(activity))
                    .show()
            }
        } else {
            Timber.w(task.exception)
        }
    }
}
