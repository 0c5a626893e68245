package tabmodel

/** A tab as the tab page shows it: its title and what it opens. */
data class TabUiModel(
    val type: TabType,
    val title: String,
    val slug: String?,
    val url: String?,
    val contentSlug: String?,
)
