package app.tabpage

/** Where a tab page stands: not asked for yet (IntroData), Loading, SuccessState or ErrorState. */
sealed class TabPageState {
    object Loading : TabPageState()
}

object IntroData : TabPageState()
