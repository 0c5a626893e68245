package app.model

/** How a text of an article's info section is set: plain, bold or as a label. */
enum class ArticleInfoStyle { DEFAULT, BOLD, LABEL }
