package service

import digital.riag.appsolution.models.request.ArticleRequestDTO
import digital.riag.appsolution.models.response.ArticleDetailDTO
import digital.riag.appsolution.models.response.ArticlePageResponseDTO
import digital.riag.appsolution.models.response.ArticleSearchResultDTO
import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's article calls. */
interface ArticleService {

    /** The articles matching [query], narrowed to the facet terms of [request]. */
    @POST("api/v1/articles/search")
    suspend fun search(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Body request: ArticleRequestDTO,
    ): Result2<ApiError, ArticleSearchResultDTO>

    /** One page of the article page (category) [slug], narrowed to the facets of [request]. */
    @POST("api/v1/articlepage")
    suspend fun articlePage(
        @Query("slug") slug: String?,
        @Query("page") page: Int,
        @Query("sort") sort: String?,
        @Body request: ArticleRequestDTO,
    ): Result2<ApiError, ArticlePageResponseDTO>

    /** The details of the article [sku]; an unknown sku answers 404. */
    @GET("api/v1/articles/detail")
    suspend fun getArticle(@Query("sku") sku: String): Result2<ApiError, ArticleDetailDTO>
}
