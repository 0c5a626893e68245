/*
 * Puts the article, converted by toArticleDetails, into an intent under the "ARTICLE" extra; all
 * three branches do the same, so kind never changes the result.
 */
package app.article.ui

import android.content.Intent
import app.model.Article

class ArticleIntentConfigurer(private val article: Article, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        when (kind) {
            0 -> intent.putExtra("ARTICLE", article.toArticleDetails())
            1 -> intent.putExtra("ARTICLE", article.toArticleDetails())
            else -> intent.putExtra("ARTICLE", article.toArticleDetails())
        }
    }
}
