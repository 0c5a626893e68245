/*
 * Loads one article by sku through the service and turns a success into domain article details.
 * The additional info list is replaced with the separately mapped sections from the same response.
 * A failure is passed on unchanged with its ApiError.
 */
package articledetail

import app.mapper.AdditionalInfoMapper
import app.mapper.ArticleMapper
import app.model.Article2
import errors.ApiError
import result.Failure
import result.Result2
import result.Success
import service.ArticleService

/** An article's details by its sku, with its info sections. */
class ArticleDetailRepository(
    private val service: ArticleService,
    private val articleMapper: ArticleMapper,
    private val additionalInfoMapper: AdditionalInfoMapper,
) {
    suspend fun getArticle(sku: String): Result2<ApiError, Article2> =
        when (val result = service.getArticle(sku)) {
            is Success -> Success(
                articleMapper.toDomain(result.value.article).toArticleDetails()
                    .copy(additionalInfo = result.value.additionalInfo.map(additionalInfoMapper::toDomain)),
            )
            is Failure -> result
        }
}
