package tabmodel

/** What a tab of a tab page shows. */
enum class TabType { ARTICLE, INTERNAL_PAGE, CONTENT_PAGE }
