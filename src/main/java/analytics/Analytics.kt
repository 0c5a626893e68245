package analytics

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cart.QuantityUpdate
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

    fun trackView(screenName: String, menuCategory: String) = trackScreen(screenName, menuCategory)

    /**
     * The cart event of a quantity change from [quantity]: the first one added, the last one
     * removed, or null for any other change (not tracked).
     */
    fun cartEventFor(quantity: Int, update: QuantityUpdate): String? = when {
        update == QuantityUpdate.Increase && quantity == 0 -> "add_to_cart"
        update == QuantityUpdate.Delete || update == QuantityUpdate.Decrease && quantity == 1 -> "remove_from_cart"
        else -> null
    }

    /** The cart [event] of the article [sku] ([name]) on [screen], coming from [source]. */
    fun trackCartEvent(event: String, screen: String, category: String, source: String, sku: String, name: String) =
        trackEvent(category, "$event:$screen:$source:$sku:$name")

    /** An event with its parameters (cart, products, the screen it came from). */
    fun track(event: CartArticle, params: List<Any>) = trackEvent(event.name, params.joinToString())

    fun trackEvent(event: CartArticle, params: List<Any>) = track(event, params)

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
