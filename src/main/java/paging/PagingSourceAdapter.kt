package paging

import app.articles2.ArticlePageResponse
import errors.ApiError
import products.ProductPagingSource
import result.Result2

/** One page an article list loads next, from the source that knows where it comes from. */
class PagingSourceAdapter(private val loader: suspend () -> Result2<ApiError, ArticlePageResponse>) {
    constructor(source: ProductPagingSource) : this(source::load)

    suspend fun load(): Result2<ApiError, ArticlePageResponse> = loader()
}
