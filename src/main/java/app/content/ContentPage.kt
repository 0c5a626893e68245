/*
 * Holds a page title, a nullable item list and an optional info view, and withItems returns a copy
 * with its item list replaced.
 */
package app.content

import app.model.InfoView

data class ContentPage(val title: String, val items: List<ContentItem>?, val infoView: InfoView?) {

  fun withItems(newItems: ArrayList<ContentItem>): ContentPage {
    // copy keeps the title and infoView, and this page stays unchanged.
    return this.copy(items = newItems)
  }
}
