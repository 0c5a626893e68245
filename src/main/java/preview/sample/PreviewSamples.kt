/*
 * Fixed sample data for previews: payment methods, digital wallet states, a customer and price
 * summaries, all built once when the object is first accessed. Property initializers and the init
 * block run in the order they appear, so WALLET_PARTIAL exists before WALLET_PAYMENT_LIST uses it,
 * and SAMPLE_USER is assigned in init before the price summaries below it are built. The init
 * block also builds articles, cart items and order summaries from shared local values; any
 * constructor or parse that throws there stops the whole object from initializing.
 */
package preview.sample

import app.calendar.CalendarEntry
import app.calendar.DateTime
import app.model.ActionButton
import app.model.Article
import app.model.ArticlePrice
import app.model.ArticlePriceType
import app.model.Badges
import app.model.CartItem
import app.model.Discount
import app.model.DistributionType
import app.model.Image
import app.model.Notification
import app.model.PriceSummaryArticle
import app.model.PriceSummaryItem
import app.model.Subtitles
import app.model.TextColorType
import app.order.OrderSummary
import app.text.TextStyledItemDefaults
import app.user.Address
import app.user.Customer
import common.IntPair
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO
import digital.riag.appsolution.models.ecom.response.PriceSummaryItemStyle
import digital.riag.appsolution.models.response.MessageType
import java.time.Instant
import java.time.LocalDate
import payment.DigitalWalletPayment
import payment.PaymentMethod
import payment.PaymentMethodAdditionalInfo
import payment.PaymentMethodSection
import payment.PaymentMethodType

/**
 * All properties are vals, so every caller that reads a sample gets the same instance.
 */
object PreviewSamples {
    /**
     * Business invoice sample: its additional info carries a VAT id and a company name, unlike the
     * consumer variant built in init, which passes a date string and leaves those two null.
     */
    val PAYOLUTION_B2B_METHOD: PaymentMethod = PaymentMethod(
        type = PaymentMethodType.PAYOLUTION,
        title = "Pay by invoice",
        description = "Pay conveniently by bank transfer after delivery.",
        endDate = "",
        iconName = "",
        linkDescription = null,
        defaultPayment = false,
        additionalInfo = PaymentMethodAdditionalInfo(
            PaymentMethodTypeRequestDTO.PAYOLUTION_B2B,
            null,
            vatId = "AT 123456",
            companyName = "Example Shop GmbH"
        )
    )

    /**
     * Wallet selected, but no notification is shown and noMoneyLeft is false. The deducted amount
     * is the wallet total plus the 20% named in the text: 44,00 × 1.2 = 52,80.
     */
    val WALLET_PARTIAL: DigitalWalletPayment = DigitalWalletPayment(
        buttonTitle = "Use digital wallet: 21,29 € ",
        balanceText = null,
        showLoader = false,
        checked = true,
        noMoneyLeft = false,
        message = null,
        walletTotal = "Digital Wallet: 44,00 €",
        payedAmount = "Deducted: 52,80 € (incl. 20% for deviations)",
        description = "Until your order has shipped, an additional 20% of the total order value needs to be deducted for devations in weight articles.\n" +
            "After delivering your order, we will book the remaining amount back into your wallet.",
        null
    )

    /**
     * Three methods in display order; only the card entry has defaultPayment set, and the third
     * has no description but explains itself through linkDescription. The wallet slot reuses
     * WALLET_PARTIAL, which must stay declared above because object initializers run top to
     * bottom.
     */
    val WALLET_PAYMENT_LIST: PaymentMethodSection = PaymentMethodSection(
        methods = listOf(
            PaymentMethod(
                type = PaymentMethodType.CREDIT_CARD,
                title = "**** 1234",
                description = "Valid until tomorrow",
                endDate = "10/22",
                iconName = "test",
                linkDescription = null,
                defaultPayment = true,
                additionalInfo = null
            ),
            PaymentMethod(
                type = PaymentMethodType.PAY_AT_DOOR,
                title = "Pay by invoice",
                description = "Pay conveniently by bank transfer after delivery.",
                endDate = null,
                iconName = "",
                linkDescription = null,
                defaultPayment = false,
                additionalInfo = null
            ),
            PaymentMethod(
                type = PaymentMethodType.PAYPAL,
                title = "PayPal",
                description = null,
                endDate = null,
                iconName = "",
                linkDescription = "After your ordering process, you will be forwarded to Paypal to enter your payment details.",
                defaultPayment = false,
                additionalInfo = null
            )
        ),
        showAddCreditCard = true,
        digitalWallet = WALLET_PARTIAL
    )

    /**
     * Same amounts as WALLET_PARTIAL, but with the loader on and a success notification whose
     * style is DEFAULT copied with only the text and color replaced, so all other styling follows
     * the default.
     */
    val WALLET_SUFFICIENT = DigitalWalletPayment(
        buttonTitle = "Use digital wallet: 51,29 € ",
        balanceText = null,
        showLoader = true,
        checked = true,
        noMoneyLeft = false,
        message = Notification(
            type = MessageType.SUCCESS,
            null,
            text = TextStyledItemDefaults.DEFAULT.copy(
                text = "Digital wallet covers full amount",
                textColorType = TextColorType.SUCCESS
            ),
            null
        ),
        walletTotal = "Digital Wallet: 44,00 €",
        payedAmount = "Deducted: 52,80 € (incl. 20% for deviations)",
        description = "Until your order has shipped, an additional 20% of the total order value needs to be deducted for devations in weight articles.\n" +
            "After delivering your order, we will book the remaining amount back into your wallet.",
        null
    )

    /**
     * Shortfall case: noMoneyLeft is true, balanceText is filled and the notification uses the
     * ERROR type and color, while the wallet total and deducted amount match the other wallet
     * samples.
     */
    val WALLET_INSUFFICIENT = DigitalWalletPayment(
        buttonTitle = "Use digital wallet: 1,29 €",
        balanceText = "You still have have 50€ left",
        showLoader = true,
        checked = true,
        noMoneyLeft = true,
        message = Notification(
            type = MessageType.ERROR,
            null,
            text = TextStyledItemDefaults.DEFAULT.copy(
                text = "Digital wallet doesn't have enough money",
                textColorType = TextColorType.ERROR
            ),
            null
        ),
        walletTotal = "Digital Wallet: 44,00 €",
        payedAmount = "Deducted: 52,80 € (incl. 20% for deviations)",
        description = "Until your order has shipped, an additional 20% of the total order value needs to be deducted for devations in weight articles.\n" +
            "After delivering your order, we will book the remaining amount back into your wallet.",
        null
    )

    /**
     * Both distribution types, delivery first.
     */
    val DELIVERY_TYPES = listOf(
        DistributionType.DELIVERY,
        DistributionType.CLICK_AND_COLLECT
    )

    /**
     * Declared without an initializer, so Kotlin requires the init block below to assign it
     * exactly once.
     */
    val SAMPLE_USER: Customer
    val DEFAULT_DURATION = IntPair(28, 0)

    /**
     * Locals declared here exist only while init runs; SAMPLE_USER is the only value assigned to a
     * property.
     */
    init {
        // Further samples that are built but not kept in a property
        PaymentMethod(
            type = PaymentMethodType.PAYOLUTION,
            title = "Pay by invoice",
            description = "Pay conveniently by bank transfer after delivery.",
            endDate = "",
            iconName = "",
            linkDescription = null,
            defaultPayment = false,
            additionalInfo = PaymentMethodAdditionalInfo(
                PaymentMethodTypeRequestDTO.PAYOLUTION_B2C,
                "1996-04-21",
                null,
                null
            )
        )

        // Two different addresses, so the sample customer has a delivery address in one city and
        // an invoice address in another.
        val address1 = Address(firstname = "Test", lastname = "User", city = "Vienna", postalCode = "1120", street = "Meidling 12")
        val address2 = Address(firstname = "Test", lastname = "User", city = "Salzburg", postalCode = "1234", street = "Test 12")

        LocalDate.parse("2022-03-08")
        Instant.parse("2023-04-13T21:00:00Z")

        val priceType = ArticlePriceType.ALL
        // The two prices differ only in the currency sign inside their two display strings; every
        // other argument, including the price type, is identical.
        val articlePrice = ArticlePrice(
            "119,90 €", "1 l 239,80 €", null, null, priceType, "CZK",
            null, null, null, null, null, null
        )
        val articlePriceCzk = ArticlePrice(
            "119,90 Kč", "1 l 239,80 Kč", null, null, priceType, "CZK",
            null, null, null, null, null, null
        )
        listOf(Discount("Promotion 10%", 13.0))

        val article = Article(
            "MATOVY SIRUP 0,5L BATKUV", "", "82-322191",
            Image(
                "https://preview-assets-eu-01.kc-usercontent.com:443/PROJECT_ID/ASSET_ID/placeholder_product_image.png",
                true, null, 700, 700
            ),
            "0.5 l Láhev", "", articlePrice,
            Badges(emptyList(), emptyList(), emptyList()),
            null, "0.5 l", 1, null, null, 1, "", 0, 0, null, null, null, true,
            Subtitles(null, null), Subtitles("0.5 l Láhev", null), 0.0f, null
        )
        // Differs from article only in its longer title, the Kč price and "kg" where article
        // passes an empty string; the article number and image values are the same.
        val articleWithBrandInfo = Article(
            "MATOVY SIRUP 0,5L BATKUV With Additional Info about the Brand", "", "82-322191",
            Image(
                "https://preview-assets-eu-01.kc-usercontent.com:443/PROJECT_ID/ASSET_ID/placeholder_product_image.png",
                true, null, 700, 700
            ),
            "0.5 l Láhev", "", articlePriceCzk,
            Badges(emptyList(), emptyList(), emptyList()),
            null, "0.5 l", 1, null, null, 1, "kg", 0, 0, null, null, null, true,
            Subtitles(null, null), Subtitles("0.5 l Láhev", null), 0.0f, null
        )

        // Quantities are held in locals so the cart items and the price summary lines below use
        // the same values: 1 gives "1x " and 500 gives "500x ".
        val firstQuantity = 1L
        // The two cart items differ only in quantity and article; the price text and trailing
        // label are identical.
        val cartItem1 = CartItem(
            "3ed8f58b-76ad-4d57-a9b1-1e0ba3ea17f4", firstQuantity, null, "119.90 €", null, null, false,
            article, false, "Vöslauer・8 x 0.5 liter bottle"
        )
        val secondQuantity = 500L
        val cartItem2 = CartItem(
            "3ed8f58b-76ad-4d57-a9b1-1e0ba3ea17f4", secondQuantity, null, "119.90 €", null, null, false,
            articleWithBrandInfo, false, "Vöslauer・8 x 0.5 liter bottle"
        )
        listOf(cartItem1, cartItem2)

        // Each line wraps the value to emphasize in <b> tags, which sit in the string as plain
        // text.
        val orderDetails = listOf(
            "Order number <b>123456789</b>",
            "Pick it up at <b>Example Street 6 1000 Sample City</b>",
            "Total of your order is <b>5,49 €</b> (2 articles)"
        )
        val closeButton = ActionButton("", null, null)
        // A two-hour entry on a single day: both instants are in UTC, from 14:00Z to 16:00Z.
        val calendarEntry = CalendarEntry(
            "Example Shop Order Delivery",
            "Your order with number 123XXXX can be picked up ...",
            "Example Street 10/5, 1000 Sample City",
            DateTime(Instant.parse("2023-12-15T14:00:00Z"), Instant.parse("2023-12-15T16:00:00Z"))
        )
        // This summary includes the calendar entry; the one after it repeats the same texts and
        // button but passes null in that place.
        OrderSummary(
            "Order successful", "Delivery date on Tuesday, 16 November from 9:00-10:00", "ORDER DETAILS",
            orderDetails, calendarEntry, "Close", closeButton
        )
        OrderSummary(
            "Order successful", "Delivery date on Tuesday, 16 November from 9:00-10:00", "ORDER DETAILS",
            listOf(
                "Order number <b>123456789</b>",
                "Pick it up at <b>Example Street 6 1000 Sample City</b>",
                "Total of your order is <b>5,49 €</b> (2 articles)"
            ),
            null, "Close", ActionButton("", null, null)
        )

        // The only assignment of SAMPLE_USER, with the two addresses above as its single delivery
        // address and single invoice address; shopCard is null and shopNumber is empty.
        SAMPLE_USER = Customer(
            customerCardNumber = 1,
            email = "test.user+1@mail.example",
            firstname = "Max",
            lastname = "Milian",
            dateOfBirth = LocalDate.of(2001, 6, 12),
            academicTitle = "BSc",
            deliveryAddresses = listOf(address1),
            invoiceAddresses = listOf(address2),
            shopCard = null,
            socialNetworks = android.support.v4.media.a_2(false, false, false, false, false, false, false, false),
            shopNumber = "",
        )

        // These labels reuse the quantity locals, so changing a quantity above changes both its
        // cart item and its label here.
        listOf(
            PriceSummaryArticle("${firstQuantity}x ", "MATOVY SIRUP 0,5L BATKUV", "119.90 €"),
            PriceSummaryArticle(
                "${secondQuantity}x ",
                "MATOVY SIRUP 0,5L BATKUV With Additional Info about the Brand",
                "119.90 €"
            )
        )
    }

    /**
     * Each inner list is one group of rows, and the amounts add up: 50,30 − 3,00 − 7,00 + 5,00 −
     * 5,00 = 40,30, the Total row. Deductions use BODY_RED and the total uses HEADLINE.
     */
    val PRICE_SUMMARY_DETAILED: List<List<PriceSummaryItem>> = listOf(
        listOf(
            PriceSummaryItem(
                title = "Cart value",
                price = "50,30€",
                style = PriceSummaryItemStyle.BODY
            ),
        ),
        listOf(
            PriceSummaryItem(
                title = "Discount1",
                price = "-03,00€",
                style = PriceSummaryItemStyle.BODY_RED
            ),
            PriceSummaryItem(
                title = "Discount2",
                price = "-07,00€",
                style = PriceSummaryItemStyle.BODY_RED
            )
        ),
        listOf(
            PriceSummaryItem(
                title = "Delivery fee",
                price = "05,00€",
                style = PriceSummaryItemStyle.BODY
            ),
            PriceSummaryItem(
                title = "Delivery pass",
                price = "-05,00€",
                style = PriceSummaryItemStyle.BODY_RED
            )
        ),
        listOf(
            PriceSummaryItem(
                title = "Total",
                price = "40,30€",
                style = PriceSummaryItemStyle.HEADLINE
            ),
            PriceSummaryItem(
                title = "Tax fee",
                price = "06,17€",
                style = PriceSummaryItemStyle.BODY
            ),
            PriceSummaryItem(
                title = "Jö coins collected",
                price = "+ 110 Ös",
                style = PriceSummaryItemStyle.BODY_BUBBLE
            )
        )
    )

    /**
     * The same totals with fewer rows: the two discounts become one Savings row of −10,00, so
     * 50,30 − 10,00 + 5,00 − 5,00 still gives 40,30.
     */
    val PRICE_SUMMARY_COMPACT: List<List<PriceSummaryItem>> = listOf(
        listOf(
            PriceSummaryItem(
                title = "Cart value",
                price = "50,30€",
                style = PriceSummaryItemStyle.BODY
            )
        ),
        listOf(
            PriceSummaryItem(
                title = "Savings",
                price = "-10,00€",
                style = PriceSummaryItemStyle.BODY_RED
            )
        ),
        listOf(
            PriceSummaryItem(
                title = "Delivery fee",
                price = "05,00€",
                style = PriceSummaryItemStyle.BODY
            ),
            PriceSummaryItem(
                title = "Delivery pass",
                price = "-05,00€",
                style = PriceSummaryItemStyle.BODY_RED
            )
        ),
        listOf(
            PriceSummaryItem(
                title = "Total",
                price = "40,30€",
                style = PriceSummaryItemStyle.HEADLINE
            )
        )
    )
}
