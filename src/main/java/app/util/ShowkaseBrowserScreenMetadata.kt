/*
 * Immutable browser screen state; a null field means nothing is selected or searched.
 */
package app.util

data class ShowkaseBrowserScreenMetadata(
    val currentGroup: String?,
    val currentComponentName: String?,
    val currentComponentStyleName: String?,
    val currentComponentKey: String?,
    val isSearchActive: Boolean,
    val searchQuery: String?,
)
