/*
 * Models the cart the server returns. The data classes nested inside AppCartDTO carry its price
 * figures and summary rows, sections of categories of line items, addresses, delivery time window,
 * vouchers, discount collector, notifications and checkout validations. Each block is named as
 * AppCartDTO plus its class, for example AppCartDTO.Item.
 */
package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.ArticleDTO
import digital.riag.appsolution.models.response.CartAddressDTO
import digital.riag.appsolution.models.response.ImageDTO
import digital.riag.appsolution.models.response.LinkDTO
import digital.riag.appsolution.models.response.VoucherDTO
import java.time.LocalDate
import java.time.LocalDateTime

/** The shopping cart as the server sends it; the blocks it holds are nested below. */
data class AppCartDTO(
    val id: String,
    val priceInfo: PriceInfo,
    val priceInfoDisplayV2: PriceInfoDisplay,
    val crates: Crates?,
    val sections: List<Section>,
    val distributionAddress: CartAddressDTO?,
    val billingAddress: CartAddressDTO?,
    val dateTimeWindow: DateTimeWindow?,
    val vouchers: Vouchers?,
    val discountCollector: DiscountCollector?,
    val notifications: List<NotificationDTO>,
    val bannerNotification: String?,
    val clientHelpers: ClientHelpers,
    val validations: Validations,
    val googleTagManagerId: String? = null,
) {
    /**
     * The raw amounts as Doubles in the given currency string. Discounts and burnedCoins are null
     * when the server sends none.
     */
    data class PriceInfo(
        val orderValue: Double,
        val depositFees: Double,
        val savings: Double,
        val serviceFees: Double,
        val total: Double,
        val totalVat: Double,
        val currency: String,
        val discounts: List<Discount>?,
        val burnedCoins: Int?,
    )

    data class Discount(val description: String, val amount: Double)

    /** The summary rows: compact and detailed rows of label and value, and the article lines. */
    data class PriceInfoDisplay(
        val compact: List<List<SummaryItem>>,
        val detailed: List<List<SummaryItem>>,
        val articles: List<SummaryArticle>,
    )

    /**
     * One label and value cell of a summary row. Both are ready-made text, and style picks how the
     * row is drawn.
     */
    data class SummaryItem(val label: String, val value: String, val style: PriceSummaryItemStyle)

    data class SummaryArticle(val amount: String, val name: String, val price: String)

    data class Crates(val headline: String, val checkboxLabel: String, val infoText: String?, val isDepositDesired: Boolean)

    /**
     * Line items are nested in three levels: a section holds categories, and each category holds
     * items. Section and category titles can be null.
     */
    data class Section(val title: String?, val categories: List<Category>, val warning: Warning?)

    data class Category(val name: String?, val items: List<Item>)

    /**
     * The price fields are preformatted text, while savings is a number. A null quantity means the
     * server sent no count for the line.
     */
    data class Item(
        val lineItemId: String,
        val quantity: Long?,
        val unitPriceText: String?,
        val priceText: String?,
        val savings: Double?,
        val depositFee: String?,
        val isDiscountedPrice: Boolean,
        val product: ArticleDTO,
        val isUnpublishedProduct: Boolean,
        val description: String?,
    )

    data class Warning(val text: String?, val backgroundColor: String?, val barColor: String?)

    /**
     * A chosen delivery window always has both a day and a slot, since neither is nullable.
     */
    data class DateTimeWindow(val date: LocalDate, val timeSlot: TimeSlotDTO)

    /**
     * Holds the voucher items and the code vouchers as two separate lists, each of which can be
     * empty.
     */
    data class Vouchers(
        val title: String,
        val buttonLabel: String,
        val link: LinkDTO?,
        val items: List<VoucherDTO>,
        val codeItems: List<CodeVoucher>,
    )

    data class CodeVoucher(val code: String, val title: String, val validUntil: LocalDateTime?, val image: ImageDTO)

    /**
     * joeCoins is the coin balance, and each JoeDiscount offers a percent for a number of coins.
     * The selected flag tells which one is applied.
     */
    data class DiscountCollector(val title: String, val joeCoins: Int, val discounts: List<JoeDiscount>)

    data class JoeDiscount(val selected: Boolean, val percent: Int, val coins: Int, val triggerArticleId: String?)

    data class ClientHelpers(val deliveryAndBillingAddressAreSame: Boolean, val deliveryAddressIsHalfAddress: Boolean)

    /**
     * Three readiness flags for the checkout stages, the steps that failed and an optional dialog
     * to show.
     */
    data class Validations(
        val readyToCheckout: Boolean,
        val readyToOrder: Boolean,
        val readyToFinalize: Boolean,
        val failedCheckoutSteps: List<FailedStep>,
        val dialog: Dialog?,
    )

    /**
     * Each failed step names a CheckoutStep, with an optional message to show for it.
     */
    data class FailedStep(val step: CheckoutStep, val message: String?)

    /**
     * The dialog's one button performs primaryAction, either dismissing or going to the cart.
     */
    data class Dialog(val message: String, val primaryAction: CheckoutValidationDialogActionDTO, val primaryButtonText: String)
}
