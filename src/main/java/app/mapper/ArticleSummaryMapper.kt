/*
 * Declares an article-summary mapper holding image, price, additional-info, badge and availability
 * dependencies, with no methods of its own.
 */
package app.mapper

import mapping.BaseMapper

class ArticleSummaryMapper(
    private val imageMapper: ImageMapper,
    private val articlePriceMapper: ArticlePriceMapper,
    private val additionalInfoMapper: AdditionalInfoMapper,
    private val badgesToDomainMapper: BadgesMapper,
    private val availabilityInfoMapper: AvailabilityType,
) : BaseMapper()
