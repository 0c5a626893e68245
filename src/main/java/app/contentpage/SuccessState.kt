/*
 * State for a loaded page, whose items, or else its info view, the load collector shows.
 */
package app.contentpage

import app.content.ContentPage

data class SuccessState(
    val contentPage: ContentPage
) : BaseState() {
    override fun toString(): String = "Success(contentPage=$contentPage)"
}
