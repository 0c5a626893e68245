package app.contentpage

import digital.riag.appsolution.contentpage.presentation.ContentPageSuccessScreenView

/**
 * Holds only the view; each refresh acts on its current list state.
 */
class ListStateRefresher(private val view: ContentPageSuccessScreenView) {
    // Moves the content list back to its first item.
    suspend fun refresh() {
        d0.i0_2.j(view.listState, 0)
    }
}
