/*
 * Pairs the article paging state with an untyped list of subcategories as one immutable value.
 */
package app.article.ui

import paging.ArticlePagingState

data class ArticleListState(
    val articlePagingState: ArticlePagingState,
    val subcategories: List<Any?>,
)
