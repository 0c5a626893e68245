/*
 * Screen state for a logged-out user, with optional info view content.
 */
package melterio

import app.model.InfoView

data class LoggedOut(
    val infoView: InfoView?,
) : PlasticCardViewState()
