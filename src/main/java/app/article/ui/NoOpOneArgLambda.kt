package app.article.ui

import app.model.Article

/**
 * Shared do-nothing handler for wherever an (Article) -> Unit is required.
 */
object NoOpOneArgLambda : Function1<Article, Unit> {
    override fun invoke(it: Article) = Unit
}
