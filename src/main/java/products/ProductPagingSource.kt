package products

import app.articles2.ArticlePageResponse
import digital.riag.appsolution.models.request.ArticleRequestDTO
import errors.ApiError
import result.Result2

/** Loads page [page] of the user's products for [request], in [sort] order. */
class ProductPagingSource(
    private val repository: ProductsRepository,
    private val request: ArticleRequestDTO,
    private val page: Int,
    private val sort: String?,
    private val category: String?,
) {
    suspend fun load(): Result2<ApiError, ArticlePageResponse> = repository.fetch(request, page, sort)
}
