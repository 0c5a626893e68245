/*
 * Converts the app cart response DTO into the domain Cart, building most nested models inline and
 * handing articles, links, vouchers, images, notifications and time slots to injected mappers.
 * toCart walks the DTO from top to bottom: price info, display summaries, sections with their
 * categories and items, addresses, delivery window, vouchers, discount collector, notifications,
 * client helpers and validation. Nullable DTO blocks are mapped with safe calls and stay null,
 * except the price discounts, which default to an empty list. Both addresses go through the
 * private toAddress in the companion object.
 */
package app.mapper

import app.model.Cart
import app.model.CartAddress
import app.model.CartCategory
import app.model.CartItem
import app.model.CartSection
import app.model.CartSectionWarning
import app.model.CartValidation
import app.model.CheckoutStepValidation
import app.model.CheckoutValidationDialog
import app.model.CheckoutValidationDialogAction
import app.model.ClientHelpers
import app.model.CodeVoucher
import app.model.CrateList
import app.model.DateTimeWindow
import app.model.Discount
import app.model.DiscountCollectorEcom
import app.model.DistributionType
import app.model.JoeDiscount
import app.model.PriceInfo
import app.model.PriceInfoDisplay
import app.model.PriceSummaryArticle
import app.model.PriceSummaryItem
import app.model.VoucherCart
import app.model.Coordinates
import digital.riag.appsolution.models.ecom.response.AppCartDTO
import digital.riag.appsolution.models.ecom.response.CheckoutValidationDialogActionDTO
import digital.riag.appsolution.models.response.CartAddressDTO
import digital.riag.appsolution.models.response.DistributionTypeDTO
import mapping.BaseMapper

/**
 * Keeps no state of its own besides the injected sub-mappers, and each toCart call builds a new
 * Cart from its argument alone.
 */
class CartMapper(
    private val articleToDomainMapper: ArticleMapper,
    private val linkToDomainMapper: LinkMapper,
    private val voucherMapper: VoucherMapper,
    private val imageMapper: ImageMapper,
    private val notificationMapper: NotificationMapper,
    private val timeslotsMapper: TimeSlotMapper
) : BaseMapper() {

    /**
     * Every nested list is converted with map, which keeps element order, so sections, categories,
     * items and price rows come out in the same order as in the response.
     */
    @Suppress("DuplicatedCode")
    fun toCart(from: AppCartDTO): Cart = Cart(
        id = from.id,
        priceInfo = from.priceInfo.run {
            // The currency is turned into text with toString, a null discount list becomes an
            // empty list, and each discount keeps only its description and amount.
            PriceInfo(
                orderValue = orderValue,
                depositFees = depositFees,
                savings = savings,
                serviceFees = serviceFees,
                total = total,
                totalVat = totalVat,
                currency = currency.toString(),
                discounts = discounts?.map { Discount(it.description, it.amount) } ?: emptyList(),
                burnedCoins = burnedCoins
            )
        },
        priceInfoDisplay = from.priceInfoDisplayV2.run {
            // Reads priceInfoDisplayV2, where compact and detailed are lists of rows and each row
            // is a list of label, value and style items; the nesting is kept, so two rows of three
            // items become two rows of three PriceSummaryItem.
            PriceInfoDisplay(
                compact = compact.map { row ->
                    row.map { item -> PriceSummaryItem(item.label, item.value, item.style) }
                },
                detailed = detailed.map { row ->
                    row.map { item -> PriceSummaryItem(item.label, item.value, item.style) }
                },
                articles = articles.map { article ->
                    PriceSummaryArticle(article.amount, article.name, article.price)
                }
            )
        },
        crates = from.crates?.run { CrateList(headline, checkboxLabel, infoText, isDepositDesired) },
        sections = from.sections.map { section ->
            CartSection(
                title = section.title,
                categories = section.categories.map { category ->
                    CartCategory(
                        category.name,
                        items = category.items.map { item ->
                            CartItem(
                                lineItemId = item.lineItemId,
                                quantity = item.quantity,
                                unitPrice = item.unitPriceText,
                                price = item.priceText,
                                savings = item.savings,
                                depositFee = item.depositFee,
                                isDiscountedPrice = item.isDiscountedPrice,
                                product = articleToDomainMapper.toDomain(item.product),
                                isUnpublishedProduct = item.isUnpublishedProduct,
                                description = item.description
                            )
                        }
                    )
                },
                warning = section.warning?.run {
                    // A section without a warning keeps a null warning; otherwise the text and
                    // both colors are copied unchanged.
                    CartSectionWarning(
                        text = text,
                        backgroundColor = backgroundColor,
                        barColor = barColor
                    )
                }
            )
        },
        distributionAddress = from.distributionAddress?.let(::toAddress),
        billingAddress = from.billingAddress?.let(::toAddress),
        dateTimeWindow = from.dateTimeWindow?.run {
            // The date is copied as it is and only the time slot goes through TimeSlotMapper;
            // without a window in the response the cart's window is null.
            DateTimeWindow(
                date = date,
                timeSlot = timeslotsMapper.toDomain(timeSlot)
            )
        },
        vouchers = from.vouchers?.run {
            // The link is mapped only when present; plain vouchers go through VoucherMapper, while
            // code vouchers are built here, each with its image mapped by ImageMapper.
            VoucherCart(
                title = title,
                buttonLabel = buttonLabel,
                link = link?.let(linkToDomainMapper::toDomain),
                items = items.map(voucherMapper::toVoucher),
                codeItems = codeItems.map { codeVoucher ->
                    CodeVoucher(
                        code = codeVoucher.code,
                        title = codeVoucher.title,
                        validUntil = codeVoucher.validUntil,
                        image = imageMapper.toDomain(codeVoucher.image)
                    )
                }
            )
        },
        discountCollector = from.discountCollector?.run {
            // Each discount keeps its selection flag, percent, coins and trigger article id; the
            // collector itself is null when the response carries none.
            DiscountCollectorEcom(
                title = title,
                joeCoins = joeCoins,
                discounts = discounts.map { discount ->
                    JoeDiscount(
                        selected = discount.selected,
                        percent = discount.percent,
                        coins = discount.coins,
                        triggerArticleId = discount.triggerArticleId
                    )
                }
            )
        },
        notifications = from.notifications.map(notificationMapper::toDomain),
        bannerNotification = from.bannerNotification,
        clientHelpers = from.clientHelpers.run {
            // The two flags pass through untouched.
            ClientHelpers(
                deliveryAndBillingAddressAreSame,
                deliveryAddressIsHalfAddress
            )
        },
        validation = from.validations.run {
            // Copies the three readiness flags and turns each failed checkout step into a step and
            // message pair; the dialog is optional and null when absent.
            CartValidation(
                readyToCheckout = readyToCheckout,
                readyToOrder = readyToOrder,
                readyToFinalize = readyToFinalize,
                failedCheckoutSteps = failedCheckoutSteps.map { checkoutStep ->
                    CheckoutStepValidation(checkoutStep.step, checkoutStep.message)
                },
                dialog = dialog?.run {
                    // The when over primaryAction lists both DTO actions without an else branch,
                    // so a new DTO enum value stops this from compiling until it is given a domain
                    // action.
                    CheckoutValidationDialog(
                        message = message,
                        primaryAction = when (primaryAction) {
                            CheckoutValidationDialogActionDTO.DISMISS ->
                                CheckoutValidationDialogAction.DISMISS

                            CheckoutValidationDialogActionDTO.GO_TO_CART ->
                                CheckoutValidationDialogAction.GO_TO_CART
                        },
                        primaryButtonText = primaryButtonText
                    )
                },
            )
        },
        googleTagManagerId = from.googleTagManagerId,
    )

    companion object {

        // Shared by the distribution and billing address; the leading fields are passed by
        // position, so their order must match the parameter order of the CartAddress constructor.
        private fun toAddress(dto: CartAddressDTO): CartAddress = with(dto) {
            CartAddress(
                salutation,
                academicDegree,
                firstName,
                lastName,
                company,
                email,
                mobileNumber,
                streetName,
                streetNumber,
                staircase,
                door,
                floor,
                deliveryNote,
                postalCode,
                city,
                country,
                countryCode,
                crNr,
                vatNr,
                storeId,
                distributionType = distributionType?.run {
                    // Exhaustive when over the two distribution types; a null DTO type gives a
                    // null domain type, and null coordinates likewise stay null.
                    when (this) {
                        DistributionTypeDTO.CLICK_AND_COLLECT -> DistributionType.CLICK_AND_COLLECT
                        DistributionTypeDTO.DELIVERY -> DistributionType.DELIVERY
                    }
                },
                coordinates = coordinates?.let { Coordinates(it.lat, it.lng) },
                appointableId = appointableId
            )
        }
    }
}
