/*
 * Wraps one Article so that it can sit in a list of content items.
 */
package app.content

import app.model.Article

data class ArticleItem(val article: Article) : ContentItem
