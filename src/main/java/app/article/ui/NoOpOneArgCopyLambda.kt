package app.article.ui

import app.model.Article

/**
 * Singleton Article callback that discards its argument and returns Unit.
 */
object NoOpOneArgCopyLambda : Function1<Article, Unit> {
    override fun invoke(it: Article) = Unit
}
