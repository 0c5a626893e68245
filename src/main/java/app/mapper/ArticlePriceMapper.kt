package app.mapper

import app.model.ArticlePrice
import app.model.PriceUnit
import digital.riag.appsolution.models.response.ArticlePriceDTO
import digital.riag.appsolution.models.response.PriceType
import z5.BaseMapper

class ArticlePriceMapper : BaseMapper() {
    companion object {
        /**
         * Price texts are copied unchanged, and the currency becomes its toString() form.
         */
        fun toDomain(
            from: ArticlePriceDTO,
        ) = ArticlePrice(
            amountText = from.amountText,
            base = from.base,
            info = from.info,
            crossedText = from.crossedText,
            discountPercent = from.discountPercent,
            type = when (from.type) {
                // There is no else, so a new PriceType value breaks compilation until it is
                // mapped.
                PriceType.ALL -> PriceUnit.ALL
                PriceType.DISCOUNT -> PriceUnit.DISCOUNT
                PriceType.LOYALTY-> PriceUnit.LOYALTY
            },
            currency = from.currency.toString(),
            validityStart = from.validityStart,
            validityEnd = from.validityEnd,
            promotionText = from.promotionText,
            lowestPriceText = from.lowestPriceText,
            loyaltyPrice = from.loyalty?.let {
                // Loyalty pricing is optional; without it, loyaltyPrice is null.
                ArticlePrice.LoyaltyPrice(
                    amountText = it.amountText,
                    base = it.base,
                    info = it.info,
                    showAsMainPrice = it.showAsMainPrice,
                )
            }
        )
    }
}
