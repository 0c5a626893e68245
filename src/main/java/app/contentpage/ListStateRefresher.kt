package app.contentpage

import digital.riag.appsolution.contentpage.presentation.ContentPageSuccessScreenView

/**
 * Holds only the view; each refresh acts on its current list state.
 */
class ListStateRefresher(private val view: ContentPageSuccessScreenView) {
    // Moves the content list back to its first item.
    suspend fun refresh() {
        view.listState.scrollToItem(0)
    }
}
