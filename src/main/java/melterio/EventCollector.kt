package melterio

// Keeps the screen state in line with the account state; never returns.
internal suspend fun MelteRioViewModel.EventCollector() {
    // The account's current state loads the screen first; each login and logout loads it again.
    accountManager.loggedIn.collect {
        onStart()
    }
}
