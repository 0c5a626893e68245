/*
 * Article holds one product's catalog and cart state. Its quantity checks compare against optional
 * stock and maximum limits, where a null limit becomes Int.MAX_VALUE and so acts as no limit.
 * toArticleDetails copies the fields into an Article2, rebuilding the image and price rather than
 * passing them through.
 */
package app.model

data class Article(
    val name: String,
    val brand: String?,
    val sku: String,
    val image: Image?,
    val pieceDescription: String,
    val descriptionShort: String?,
    val price: ArticlePrice,
    val badges: Badges?,
    val tag: String?,
    val infoBadge: String?,
    val minQuantity: Int,
    val maxQuantity: Int?,
    val quantityInStock: Int?,
    val quantityStepSize: Int,
    val volumeLabel: String,
    val quantity: Int = 0,
    val shoppingListQuantity: Int = 0,
    val medicalLabel: String?,
    val medicalDescription: String?,
    val availabilityInfo: AvailabilityInfo2?,
    val canBeAddedToCart: Boolean,
    val portraitLabels: Subtitles = Subtitles(),
    val landscapeLabels: Subtitles = Subtitles(),
    val id: Int? = null,
    val factorWeightDisplayer: Float,
    val isFavorite: Boolean? = null,
    val ageRestriction: String?,
    val depositFee: String?
) {
    /**
     * True once the current quantity has reached the stock, so quantity 5 with quantityInStock 5
     * gives true.
     */
    fun isStockReached() = quantity >= (quantityInStock ?: Int.MAX_VALUE)

    /**
     * Checks a given amount instead of the current quantity, and equality already counts as out of
     * stock, so 3 against stock 3 gives true.
     */
    fun isOutOfStock(addQuantity: Int) = addQuantity >= (quantityInStock ?: Int.MAX_VALUE)

    fun isMaxQuantityReached() = quantity >= (maxQuantity ?: Int.MAX_VALUE)

    fun wouldExceedMaxQuantity(addQuantity: Int) = addQuantity >= (maxQuantity ?: Int.MAX_VALUE)

    /**
     * Names longer than 35 characters keep their first 32 plus three dots, so a 40-character name
     * becomes 35 long, while a 35-character name is kept whole.
     */
    fun truncatedName(): String = if (name.length > 35) name.substring(0, 32).plus("...") else name

    fun toArticleDetails() = Article2(
        name = name,
        brand = brand,
        sku = sku,
        image = image?.let { Image(it.url, it.resizable, it.contentDescription, it.width, it.height) },
        pieceDescription = pieceDescription,
        descriptionShort = descriptionShort,
        price = price.let {
            // Maps the price type by constant name, and valueOf throws IllegalArgumentException if
            // ArticlePriceType has no constant with that name.
            val type = ArticlePriceType.valueOf(price.type.name)
            ArticlePrice(it.amount, it.base, it.crossed, it.discountPercent, type, it.currencyCode, it.validityStart, it.validityEnd, it.promotionText, it.lowestPriceText, it.info, it.loyalty)
        },
        badges = badges,
        tag = tag,
        infoBadge = infoBadge,
        minimumQuantity = minQuantity,
        maximumQuantity = maxQuantity,
        quantityInStock = quantityInStock,
        quantityStepSize = quantityStepSize,
        volumeLabel = volumeLabel,
        shoppingListQuantity = shoppingListQuantity,
        quantity = quantity,
        medicalLabel = medicalLabel,
        medicalDescription = medicalDescription,
        availabilityInfo = availabilityInfo,
        canBeAdded = canBeAddedToCart,
        ageRestriction = ageRestriction,
        factorWeightDisplayer = factorWeightDisplayer,
        isFavorite = isFavorite
    )
}
