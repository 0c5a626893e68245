/*
 * A content page carries its modules as a list of ContentPageItemDTO subclasses.
 * ContentPageItemDTOJsonAdapter picks the subclass for each module from the JSON `type`, which it
 * derives from the class name, so adding a module means a new subclass here and an entry in that
 * adapter's list. The leaf types further down (ImageDTO, LinkDTO, VoucherDTO and the enums) are
 * shared by many modules and by other DTOs such as ArticleDTO and TimeSlotDTO. Each enum's
 * constant names are the only values its JSON field may hold.
 */
package digital.riag.appsolution.models.response

import app.model.ButtonStyle
import app.model.LabeledFilter
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/** A CMS page as `api/v2/contentpage/{codename}` sends it: its title and its modules in order. */
data class ContentPageDTO(
    val title: String,
    val items: List<ContentPageItemDTO>?,
    val infoView: InfoViewDTO? = null,
)

/** One module of a content page; its JSON `type` names the subclass (ContentPageItemDTOJsonAdapter). */
@JsonClass(generateAdapter = true, generator = "custom")
abstract class ContentPageItemDTO

/**
 * Read from type "ContentCardContainer". Without a value, columnCount is 1 and cardLayout is
 * LANDSCAPE.
 */
data class ContentCardContainerDTO(
    val title: String? = null,
    val link: LinkDTO? = null,
    val cards: List<ContentCardDTO>,
    val scrollOrientation: ScrollOrientation,
    val columnCount: Int = 1,
    val cardLayout: ContentCardLayout = ContentCardLayout.LANDSCAPE,
) : ContentPageItemDTO()

/**
 * Not a module, only nested in cards, so it has no type label.
 */
data class ContentCardDTO(
    val image: ImageDTO? = null,
    val link: LinkDTO? = null,
    val title: String? = null,
    val subtitle: String? = null,
)

/**
 * Defaults are LEFT and SECTION.
 */
data class HeadlineDTO(
    val headline: String,
    val textAlignment: TextAlignment = TextAlignment.LEFT,
    val headlineType: HeadlineType = HeadlineType.SECTION,
) : ContentPageItemDTO()

data class ImageSliderDTO(val images: List<ImageSliderImageDTO>, val slidingSpeed: Int = 0) : ContentPageItemDTO()

/**
 * Nested in ImageSliderDTO only. The image is required and the link optional.
 */
data class ImageSliderImageDTO(val image: ImageDTO, val link: LinkDTO? = null)

/**
 * Its type is "ContentPageText": only "DTO" is dropped, so the prefix stays.
 */
data class ContentPageTextDTO(val text: String) : ContentPageItemDTO()

/**
 * Its articles have the same ArticleDTO shape that article pages use.
 */
data class ArticleListDTO(
    val title: String? = null,
    val link: LinkDTO? = null,
    val scrollOrientation: ScrollOrientation,
    val articles: List<ArticleDTO>,
) : ContentPageItemDTO()

/**
 * When userConfirmation is present, its three texts are all required.
 */
data class ContentPageButtonDTO(
    val style: ButtonStyle,
    val text: String,
    val link: LinkDTO? = null,
    val userConfirmation: UserConfirmationDTO? = null,
) : ContentPageItemDTO()

data class UserConfirmationDTO(val title: String, val description: String, val confirmButtonTitle: String)

/**
 * The text is the only field without a default.
 */
data class MenuItemDTO(
    val style: MenuItemStyle = MenuItemStyle.DEFAULT,
    val icon: ImageDTO? = null,
    val link: LinkDTO? = null,
    val text: String,
    val detail: String? = null,
) : ContentPageItemDTO()

/**
 * The logged-in and logged-out variants are separate classes, each with its own type label.
 */
data class AccountWidgetLoggedInDTO(val name: String, val mail: String? = null) : ContentPageItemDTO()

data class AccountWidgetLoggedOutDTO(val link: LinkDTO? = null) : ContentPageItemDTO()

data class SpacerDTO(val height: Int) : ContentPageItemDTO()

/**
 * binaryCard is required; the card and member numbers are optional.
 */
data class LoyaltyCardLoggedInDTO(
    val cardNumber: String? = null,
    val memberNumber: String? = null,
    val binaryCard: String,
) : ContentPageItemDTO()

data class LoyaltyCardLoggedOutDTO(val link: LinkDTO? = null) : ContentPageItemDTO()

data class JoeCoinWidgetLoggedInDTO(val coins: Int, val vouchers: Int, val link: LinkDTO? = null) : ContentPageItemDTO()

data class JoeCoinWidgetLoggedOutDTO(val link: LinkDTO? = null) : ContentPageItemDTO()

/**
 * Here title and link default to null.
 */
data class VoucherListDTO(
    val scrollOrientation: ScrollOrientation,
    val vouchers: List<VoucherDTO>,
    val title: String? = null,
    val link: LinkDTO? = null,
) : ContentPageItemDTO()

@JsonClass(generateAdapter = true)
data class VoucherListLoginRequiredDTO(
    val scrollOrientation: ScrollOrientation,
    val vouchers: List<VoucherDTO>,
    val title: String?,
    val link: LinkDTO?,
) : ContentPageItemDTO()

data class CodeVoucherInputDTO(val title: String) : ContentPageItemDTO()

/**
 * The points count is required and the limit optional; mode takes one of the four
 * PointsCollectorMode values.
 */
data class PointsCollectorLoggedInDTO(
    val headline: String,
    val description: String,
    val pointsLabel: String? = null,
    val mode: PointsCollectorMode,
    val points: Int,
    val limit: Int? = null,
    val pointIcon: ImageDTO? = null,
    val limitReachedIcon: ImageDTO? = null,
    val link: LinkDTO? = null,
) : ContentPageItemDTO()

data class PointsCollectorLoggedOutDTO(
    val headline: String,
    val description: String,
    val link: LinkDTO? = null,
) : ContentPageItemDTO()

/**
 * Each DiscountDTO pairs a percent with a coin count; its voucher is optional.
 */
data class DiscountCollectorDTO(
    val joeCoins: Int,
    val infoLink: LinkDTO? = null,
    val discounts: List<DiscountDTO>,
) : ContentPageItemDTO()

data class DiscountDTO(val percent: Int, val coins: Int, val voucher: DiscountVoucherDTO? = null)

/**
 * validUntil is required here, while VoucherDTO's validity dates are optional.
 */
data class DiscountVoucherDTO(
    val title: String,
    val barcode: ImageDTO? = null,
    val description: String,
    val legalText: String,
    val validUntil: LocalDateTime,
)

/**
 * It holds modules itself, so nested items are read by the same type-based adapter, to any depth.
 */
data class ContentContainerDTO(val items: List<ContentPageItemDTO>) : ContentPageItemDTO()

data class BoosterSliderDTO(val boosters: List<BoosterDTO>, val slidingSpeed: Int = 0) : ContentPageItemDTO()

data class BoosterDTO(val image: ImageDTO, val title: String, val description: String)

/**
 * Unlike most modules, the icon is required.
 */
data class IconButtonDTO(val text: String, val icon: ImageDTO, val link: LinkDTO? = null) : ContentPageItemDTO()

/**
 * points is text here, while most other modules hold their points as numbers.
 */
data class ContentPagePointsWithLabelDTO(val points: String, val text: String) : ContentPageItemDTO()

/**
 * points and pointsNecessary are text, while percent is a Double.
 */
data class RewardDTO(
    val title: String,
    val points: String,
    val pointsNecessary: String,
    val percent: Double,
    val rewardImage: ImageDTO? = null,
    val voucherLabel: String? = null,
    val voucherExpiresLabel: String = "",
    val voucher: VoucherDTO? = null,
) : ContentPageItemDTO()

/**
 * It has no fields, so it is a plain class, and two instances compare by identity, not by value.
 */
class DividerDTO : ContentPageItemDTO()

/** The cart's service and time slot; the app fills both in from the cart. */
class ServiceBannerDTO : ContentPageItemDTO()

data class AchievementCircleVisualizationDTO(
    val amount: String,
    val text: String,
    val image: ImageDTO? = null,
) : ContentPageItemDTO()

/**
 * All amounts are Doubles; the custom step sizes are an optional list of Ints.
 */
data class AchievementProgressbarVisualizationDTO(
    val points: Double,
    val startValue: Double,
    val maxNumber: Double,
    val stepSize: Double,
    val customStepSize: List<Int>? = null,
    val additionalText: String? = null,
) : ContentPageItemDTO()

/**
 * The type label is "MilestoneList", because every "DTO" is removed, even in the middle of the
 * name.
 */
data class MilestoneDTOList(val achievedPoints: Double, val milestones: List<MilestoneDTO>) : ContentPageItemDTO()

data class MilestoneDTO(val necessaryPoints: Double, val preconditionText: String, val rewardText: String? = null)

/**
 * Each saving has a title and an amount, both as text.
 */
data class AggregateSavingsListDTO(val savings: List<AggregateSavingsDTO>) : ContentPageItemDTO()

data class AggregateSavingsDTO(val title: String, val amount: String)

/**
 * Only the url is required. resizable is false by default, and the size is optional.
 */
data class ImageDTO(
    val url: String,
    val resizable: Boolean = false,
    val contentDescription: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)

/**
 * Without a value, links open in BROWSER mode.
 */
data class LinkDTO(
    val url: String,
    val linkOpeningOption: LinkOpeneningOptionDTO = LinkOpeneningOptionDTO.BROWSER,
    val webViewTitle: String? = null,
)

enum class LinkOpeneningOptionDTO { BROWSER, WEBVIEW }

/**
 * The image and title are required; the subtitle and the two actions are optional.
 */
data class InfoViewDTO(
    val image: ImageDTO,
    val title: String,
    val subtitle: String? = null,
    val action: InfoViewActionDTO? = null,
    val secondaryAction: InfoViewActionDTO? = null,
)

data class InfoViewActionDTO(val title: String, val link: LinkDTO)

/**
 * The id may be null, but title, type and image are required. type is free text, not an enum.
 */
data class VoucherDTO(
    val id: String?,
    val title: String,
    val description: String? = null,
    val type: String,
    val image: ImageDTO,
    val barcode: ImageDTO? = null,
    val finePrintTitle: String? = null,
    val finePrint: String? = null,
    val points: Int? = null,
    val validFrom: LocalDateTime? = null,
    val validUntil: LocalDateTime? = null,
    val canBeUsedOnline: Boolean = false,
    val filters: List<LabeledFilter>? = null,
    val badges: VoucherBadgesDTO? = null,
    val disabledReason: String? = null,
)

/**
 * All four corners are nullable lists, while BadgesDTO uses empty lists by default.
 */
data class VoucherBadgesDTO(
    val topLeft: List<ImageDTO>? = null,
    val bottomLeft: List<ImageDTO>? = null,
    val topRight: List<ImageDTO>? = null,
    val bottomRight: List<ImageDTO>? = null,
)

enum class ScrollOrientation { HORIZONTAL, VERTICAL }

/**
 * ContentCardContainerDTO falls back to LANDSCAPE.
 */
enum class ContentCardLayout { SQUARE, PORTRAIT, LANDSCAPE, ROUND, FIXEDHEIGHT }

enum class HeadlineType { PAGE, SECTION, MENU }

enum class TextAlignment { LEFT, CENTER, RIGHT }

enum class MenuItemStyle { DEFAULT, DESTRUCTIVEACTION }

/**
 * PointsCollectorLoggedInDTO.mode takes these values.
 */
enum class PointsCollectorMode { SIMPLE, SIMPLE_WITH_LIMIT, PASS_ONLY, LIMIT_AND_PASS }
