package app.content

/** The size of a headline: the page title, a section title or a menu title. */
enum class HeadlineType { PAGE, SECTION, MENU }
