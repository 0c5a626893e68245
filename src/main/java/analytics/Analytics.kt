package analytics

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

/**
 * The app's analytics: events are recorded only while the user's tracking consent is given.
 */
object Analytics {
    var trackingEnabled = false

    val trackedEvents = mutableListOf<Pair<String, String>>()

    fun trackEvent(category: String, name: String) {
        if (!trackingEnabled) return
        trackedEvents += category to name
        Timber.d("event %s/%s", category, name)
    }

    fun trackScreen(screenName: String, menuCategory: String) = trackEvent(menuCategory, screenName)

    /** An event with its parameters (cart, products, the screen it came from). */
    fun track(event: CartArticle, params: List<Any>) = trackEvent(event.name, params.joinToString())

    /**
     * Opens the content page [value] (a codename) that a page asked for under [key].
     */
    fun openContentPage(activity: FragmentActivity, key: String?, value: String?, containerId: Int) {
        trackEvent("contentpage", key ?: return)
        activity.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setClassName(activity.packageName, "digital.riag.appsolution.contentpage.presentation.ContentPageActivity")
                .putExtra("CODENAME", value)
        )
    }
}
