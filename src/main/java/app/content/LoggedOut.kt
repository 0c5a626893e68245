package app.content

import app.model.Link

/**
 * Unlike LoggedIn, this state carries no counts; link may still be null.
 */
data class LoggedOut(override val link: Link?) : LoginState()

/**
 * Content shown for a logged out customer.
 */
internal data class LoggedOut2(
    override val headline: String,
    override val description: String,
    override val link: Link?,
    private val defaultLayoutSize: Int? = null
) : CustomerStatus()
