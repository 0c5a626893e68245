/*
 * Builds the app's Article from an ArticleDTO field by field. Image, price, badge and availability
 * conversion go to other mappers, while both subtitle pairs are built inline.
 */
package app.mapper

import app.model.Article
import app.model.Subtitles
import digital.riag.appsolution.models.response.ArticleDTO
import mapping.BaseMapper

class ArticleMapper(
    private val imageMapper: ImageMapper,
    private val articlePriceMapper: ArticlePriceMapper,
    private val badgesToDomainMapper: BadgesMapper,
    private val subtitlesToDomainMapper: SubtitlesMapper,
    private val availabilityInfoMapper: AvailabilityType,
) : BaseMapper() {
    /**
     * A null image or availabilityInfo stays null, and a null volumeLabel becomes an empty string.
     * The portrait and landscape labels are copied into fresh Subtitles, and id is always null
     * here, so the result carries no identifier.
     */
    fun toDomain(
        from: ArticleDTO,
    ) = Article(
        name = from.name,
        brand = from.brand,
        sku = from.sku,
        image = from.image?.let { ImageMapper.toDomain(it) },
        pieceDescription = from.pieceDescription,
        descriptionShort = from.descriptionShort,
        price = ArticlePriceMapper.toDomain(from.price),
        badges = badgesToDomainMapper.toBadges(from.badges),
        tag = from.tag,
        infoBadge = from.infoBadge,
        minQuantity = from.minQuantity,
        maxQuantity = from.maxQuantity,
        quantityInStock = from.quantityInStock,
        quantityStepSize = from.quantityStepSize,
        volumeLabel = from.volumeLabel ?: "",
        medicalLabel = from.medicalLabel,
        medicalDescription = from.medicalDescription,
        availabilityInfo = from.availabilityInfo?.let { AvailabilityType.toDomain(it) },
        canBeAddedToCart = from.canBeAddedToCart,
        portraitLabels = Subtitles(
            subtitle1 = from.portraitLabels.subtitle1,
            subtitle2 = from.portraitLabels.subtitle2,
        ),
        landscapeLabels = Subtitles(
            subtitle1 = from.landscapeLabels.subtitle1,
            subtitle2 = from.landscapeLabels.subtitle2,
        ),
        factorWeightDisplayer = from.factorWeightDisplayer,
        ageRestriction = from.ageRestriction,
        depositFee = from.depositFee,
        id = null,
    )
}
