package app.content

/** One module of a content page as the screen shows it (ContentPageMapper builds them). */
interface ContentItem
