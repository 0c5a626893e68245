package app.content

import app.model.Link

/** The points collector: the user's points when logged in (LoggedIn2), a teaser when not (LoggedOut2). */
sealed class CustomerStatus : ContentItem {
    abstract val headline: String
    abstract val description: String
    abstract val link: Link?
}
