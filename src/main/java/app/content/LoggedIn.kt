/*
 * Defines two logged-in shapes: LoggedIn is a LoginState carrying coin and voucher counts, while
 * LoggedIn2 is a CustomerStatus that adds a headline, a description, points, a limit, a mode and
 * icons for points and for a reached limit.
 */
package app.content

import app.model.Image
import app.model.Link

data class LoggedIn(val coins: Int, val vouchers: Int, override val link: Link?) : LoginState()

/**
 * Content shown for a logged in customer.
 */
internal data class LoggedIn2(
    override val headline: String,
    override val description: String,
    val pointsLabel: String?,
    val mode: PointsCollectorMode,
    val pointsText: String,
    val points: Int?,
    val limit: Int?,
    val pointIcon: Image?,
    val limitReachedIcon: Image?,
    override val link: Link?,
    private val defaultLayoutSize: Int? = null
) : CustomerStatus()
