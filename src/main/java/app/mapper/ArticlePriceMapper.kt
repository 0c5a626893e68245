/*
 * Converts an ArticlePriceDTO into ArticlePrice, mapping the price type and the optional loyalty
 * price while copying the text fields as they are.
 */
package app.mapper

import app.model.ArticlePrice
import app.model.ArticlePriceType
import digital.riag.appsolution.models.response.ArticlePriceDTO
import digital.riag.appsolution.models.response.PriceType
import mapping.BaseMapper

class ArticlePriceMapper : BaseMapper() {
    companion object {
        fun toDomain(
            from: ArticlePriceDTO,
        ) = ArticlePrice(
            amount = from.amountText,
            base = from.base,
            info = from.info,
            crossed = from.crossedText,
            discountPercent = from.discountPercent,
            type = when (from.type) {
                // Price types map one-to-one: ALL, DISCOUNT and LOYALTY keep their names.
                PriceType.ALL -> ArticlePriceType.ALL
                PriceType.DISCOUNT -> ArticlePriceType.DISCOUNT
                PriceType.LOYALTY-> ArticlePriceType.LOYALTY
            },
            currencyCode = from.currency.toString(),
            validityStart = from.validityStart,
            validityEnd = from.validityEnd,
            promotionText = from.promotionText,
            lowestPriceText = from.lowestPriceText,
            loyalty = from.loyalty?.let {
                // Built only when the DTO has a loyalty price, otherwise null; showAsMainPrice is
                // carried over unchanged.
                ArticlePrice.LoyaltyPrice(
                    amount = it.amountText,
                    base = it.base,
                    info = it.info,
                    showAsMainPrice = it.showAsMainPrice,
                )
            }
        )
    }
}
