package service

import digital.riag.appsolution.models.request.ArticleRequestDTO
import digital.riag.appsolution.models.response.ArticlePageResponseDTO
import errors.ApiError
import result.Result2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's calls for the user's own products. */
interface ShoppingService {

    /** One page of the products the user bought, narrowed to the facets of [request]. */
    @POST("api/v1/myproducts")
    suspend fun myProducts(
        @Query("page") page: Int,
        @Query("sort") sort: String?,
        @Body request: ArticleRequestDTO,
    ): Result2<ApiError, ArticlePageResponseDTO>
}
