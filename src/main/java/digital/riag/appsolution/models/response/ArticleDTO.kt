/*
 * ArticleDTO is a product as pages and lists send it, built from the smaller types below: one
 * price, badge image lists, two sets of subtitles and an optional availability note. Most fields
 * have defaults, so only name, sku and price must be given. ArticleListDTO, SubcategoryDTO and
 * ArticleDetailDTO all reuse this one shape.
 */
package digital.riag.appsolution.models.response

import app.model.AvailabilityType
import java.time.LocalDate

/** A product as the backend sends it inside pages and lists. */
data class ArticleDTO(
    val name: String,
    val brand: String? = null,
    val sku: String,
    val image: ImageDTO? = null,
    val pieceDescription: String = "",
    val descriptionShort: String? = null,
    val price: ArticlePriceDTO,
    val badges: BadgesDTO = BadgesDTO(),
    val tag: String? = null,
    val infoBadge: String? = null,
    val minQuantity: Int = 1,
    val maxQuantity: Int? = null,
    val quantityInStock: Int? = null,
    val quantityStepSize: Int = 1,
    val volumeLabel: String? = null,
    val medicalLabel: String? = null,
    val medicalDescription: String? = null,
    val availabilityInfo: AvailabilityInfoDTO? = null,
    val canBeAddedToCart: Boolean = true,
    val portraitLabels: SubtitlesDTO = SubtitlesDTO(),
    val landscapeLabels: SubtitlesDTO = SubtitlesDTO(),
    val factorWeightDisplayer: Float = 1f,
    val ageRestriction: String? = null,
    val depositFee: String? = null,
)

/**
 * Prices arrive as ready-made text, not numbers. Only amountText has no default, though it may be
 * null. The currency is "CZK" unless the JSON sets another.
 */
data class ArticlePriceDTO(
    val amountText: String?,
    val base: String? = null,
    val info: String? = null,
    val crossedText: String? = null,
    val discountPercent: Int? = null,
    val type: PriceType = PriceType.ALL,
    val currency: String = "CZK",
    val validityStart: LocalDate? = null,
    val validityEnd: LocalDate? = null,
    val promotionText: String? = null,
    val lowestPriceText: String? = null,
    val loyalty: LoyaltyPriceDTO? = null,
)

/**
 * Once a loyalty price is present, all four of its fields are required.
 */
data class LoyaltyPriceDTO(val amountText: String, val base: String, val info: String, val showAsMainPrice: Boolean)

/**
 * Prices not tagged otherwise are ALL.
 */
enum class PriceType { ALL, DISCOUNT, LOYALTY }

/**
 * An article without badges has three empty lists, never null.
 */
data class BadgesDTO(
    val topLeft: List<ImageDTO> = emptyList(),
    val bottomLeft: List<ImageDTO> = emptyList(),
    val prices: List<ImageDTO> = emptyList(),
)

/**
 * ArticleDTO keeps one of these for portrait and one for landscape, both empty by default.
 */
data class SubtitlesDTO(val subtitle1: String? = null, val subtitle2: String? = null)

/**
 * CyneTixScreen shows this message under each unavailable item.
 */
data class AvailabilityInfoDTO(val message: String, val type: AvailabilityType)
