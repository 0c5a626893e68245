/*
 * Asks the shopping service for one page of the user's products and maps a successful page through
 * ArticlePageMapper; a failure comes back as it was.
 */
package products

import app.articles.ArticlePageMapper
import app.articles2.ArticlePageResponse
import digital.riag.appsolution.models.request.ArticleRequestDTO
import errors.ApiError
import result.Failure
import result.Result2
import result.Success
import service.ShoppingService

/** The user's own products ("my products"), a page at a time. */
class ProductsRepository(
    private val service: ShoppingService,
    private val mapper: ArticlePageMapper,
) {
    /**
     * The defaults ask for page 0 with no sort and a freshly built request. A Failure fits the
     * return type unchanged because its value type is Nothing.
     */
    suspend fun fetch(
        request: ArticleRequestDTO = ArticleRequestDTO(),
        page: Int = 0,
        sort: String? = null,
    ): Result2<ApiError, ArticlePageResponse> =
        when (val result = service.myProducts(page, sort, request)) {
            is Success -> Success(mapper.toPage(result.value))
            is Failure -> result
        }
}
