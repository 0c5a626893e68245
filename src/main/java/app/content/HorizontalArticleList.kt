package app.content

import app.model.Article
import app.model.Link

/**
 * A list of articles displayed horizontally.
 *
 * @property articles The articles.
 * @property link A link target that navigates the further list of the items.
 */
data class HorizontalArticleList(
    val articles: List<Article>,
    val link: Link?
) : ContentItem {
    /**
     * Returns a new list with the given articles and keeps the current link unchanged.
     */
    fun copyWithArticles(articles: List<Article>): HorizontalArticleList {
        return HorizontalArticleList(articles, link)
    }
}
