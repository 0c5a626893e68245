/*
 * Sends a ShowMore or ShowLess tracking event for the given key, depending on whether the section
 * was expanded.
 */
package app.articlefilter

import analytics.CartArticle

class ShowMoreToggle(private val receiver: ArticleFilterFragment) : (Boolean, String) -> Unit {
    override fun invoke(expanded: Boolean, key: String) {
        if (expanded) {
            receiver.sendTrackingEvent(CartArticle.ShowMore, key)
        } else {
            receiver.sendTrackingEvent(CartArticle.ShowLess, key)
        }
    }
}
