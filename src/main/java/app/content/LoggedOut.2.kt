package app.content

import app.model.Link

/**
 * Content shown for a logged out customer.
 */
internal data class LoggedOut(
    override val headline: String,
    override val description: String,
    override val link: Link?,
    private val defaultLayoutSize: Int? = null
) : CustomerStatus()
