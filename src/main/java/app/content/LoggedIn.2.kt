package app.content

import app.model.Image
import app.model.Link
import app.util.AppHelpers

/**
 * Content shown for a logged in customer.
 */
internal data class LoggedIn(
    override val headline: String,
    override val description: String,
    val pointsLabel: String?,
    val mode: AppHelpers,
    val pointsText: String,
    val points: Int?,
    val limit: Int?,
    val pointIcon: Image?,
    val limitReachedIcon: Image?,
    override val link: Link?,
    private val defaultLayoutSize: Int? = null
) : CustomerStatus()
