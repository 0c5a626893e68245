/*
 * Named updates to ShowkaseBrowserScreenMetadata, each usable as a plain function from old
 * metadata to new.
 */
package app.util

sealed class BrowserMetadataUpdate : (ShowkaseBrowserScreenMetadata) -> ShowkaseBrowserScreenMetadata {

    object ClearSearch : BrowserMetadataUpdate()

    object ResetAll : BrowserMetadataUpdate()

    override operator fun invoke(metadata: ShowkaseBrowserScreenMetadata): ShowkaseBrowserScreenMetadata {
        /**
         * ClearSearch keeps the browsing position and only ends the search; ResetAll ignores its
         * input and returns every field null or false.
         */
        return when (this) {
            is ClearSearch -> {
                metadata.copy(
                    isSearchActive = false,
                    searchQuery = null
                )
            }
            is ResetAll -> {
                ShowkaseBrowserScreenMetadata(
                    currentGroup = null,
                    currentComponentName = null,
                    currentComponentStyleName = null,
                    currentComponentKey = null,
                    isSearchActive = false,
                    searchQuery = null
                )
            }
        }
    }
}
