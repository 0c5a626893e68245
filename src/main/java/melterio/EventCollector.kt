package melterio

// Keeps the screen state in line with the account state; never returns.
internal suspend fun MelteRioViewModel.EventCollector() {
    // A login reruns onStart. Events other than login and logout are ignored.
    accountManager.events.collect { event ->
        when (event) {
            is AccountLoggedOut ->
                cardState.emit(LoggedOut(null))
            is AccountLoggedIn -> onStart()
            else -> {
            }
        }
    }
}
