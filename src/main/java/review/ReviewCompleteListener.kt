package review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import digital.riag.appsolution.MainActivity
import timber.log.Timber

/**
 * Receives the in-app review request of MainActivity (kind 3): a granted request is kept as the
 * activity's review info, from which the review prompt is launched.
 */
class ReviewCompleteListener(private val activity: MainActivity, private val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            activity.reviewConfig = task.result
        } else {
            Timber.w(task.exception)
        }
    }
}
