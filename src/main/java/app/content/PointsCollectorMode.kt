package app.content

/** How a logged-in points collector shows the user's points. */
sealed interface PointsCollectorMode

/** Points only. */
object ArticleTable : PointsCollectorMode

/** The pass only. */
object PassOnly : PointsCollectorMode

/** Points towards a limit. */
data class SimpleWithLimit(val progress: ArticleAuthor) : PointsCollectorMode

/** Points towards a limit, and the pass. */
data class ArticleBulletList(val progress: ArticleAuthor) : PointsCollectorMode

/** Where the user's points stand against the limit. */
enum class ArticleAuthor { START, PROGRESS, REDEEMABLE }
