package melterio

/** What the plastic-card screen shows; MelteRioViewModel.cardState holds it. */
sealed class PlasticCardViewState

/** The card info is loading. */
object Loading : PlasticCardViewState()

/** The order is on its way to the server. */
object Submitting : PlasticCardViewState()
