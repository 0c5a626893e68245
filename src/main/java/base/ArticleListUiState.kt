package base

import app.model.Article
import errors.ApiError

/** What an article list shows. */
sealed class ArticleListUiState {
    object Loading : ArticleListUiState()

    /** The articles loaded so far of [total], and whether the next page is loading. */
    data class Loaded(val title: String, val total: Int, val articles: List<Article>, val loadingMore: Boolean) : ArticleListUiState()

    data class Error(val error: ApiError) : ArticleListUiState()
}
