// Stand-in for the device's Play Store under Robolectric (tests only): its in-app review service. On a
// Robolectric device the review library finds no Play Store and its review request fails, so this shadow
// hands the app the review library's own FakeReviewManager, which grants the request and completes a
// review flow without showing one; the flows launched are counted in Device.reviewFlowsLaunched.
package standin

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ReviewManagerFactory::class)
class ShadowReviewManagerFactory {
    companion object {
        @JvmStatic @Implementation
        fun create(context: Context): ReviewManager = PlayStoreReviews(FakeReviewManager(context))
    }
}

/** The review service of the device's Play Store. */
class PlayStoreReviews(private val fake: FakeReviewManager) : ReviewManager by fake {
    override fun launchReviewFlow(activity: Activity, info: ReviewInfo) =
        fake.launchReviewFlow(activity, info).also { Device.reviewFlowsLaunched++ }
}
