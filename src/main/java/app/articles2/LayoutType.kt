package app.articles2

/** How an article list lays its articles out. */
enum class LayoutType { GRID, LIST, SLIDER }
