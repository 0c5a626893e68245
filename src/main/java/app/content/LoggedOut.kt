package app.content

import app.model.Link

/**
 * Unlike LoggedIn, this state carries no counts; link may still be null.
 */
data class LoggedOut(override val link: Link?) : LoginState()
