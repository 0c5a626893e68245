package app.content

import app.model.Link

/**
 * Login state with plain Int counts; no range check is done on them here.
 */
data class LoggedIn(val coins: Int, val vouchers: Int, override val link: Link?) : LoginState()
