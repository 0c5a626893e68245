package app.article.ui

import app.data.ItemInfo
import app.model.Article

/**
 * Singleton handler taking an Article and an ItemInfo, using neither.
 */
object NoOpTwoArgLambda : Function2<Article, ItemInfo, Unit> {
    override fun invoke(article: Article, info: ItemInfo) = Unit
}
