/*
 * Fetches one page of a category's articles from ArticleService by slug, page, sort and request
 * body, and maps a successful page through ArticlePageMapper; a failure comes back untouched.
 */
package repository

import app.articles.ArticlePageMapper
import app.articles2.ArticlePageResponse
import digital.riag.appsolution.models.request.ArticleRequestDTO
import errors.ApiError
import result.Failure
import result.Result2
import result.Success
import service.ArticleService

/** The article pages: a category's articles by its slug, a page at a time. */
class ArticlePageRepository(
    private val service: ArticleService,
    private val mapper: ArticlePageMapper,
) {
    suspend fun fetch(
        slug: String?,
        request: ArticleRequestDTO = ArticleRequestDTO(),
        page: Int = 0,
        sort: String? = null,
    ): Result2<ApiError, ArticlePageResponse> =
        when (val result = service.articlePage(slug, page, sort, request)) {
            is Success -> Success(mapper.toPage(result.value))
            is Failure -> result
        }
}
