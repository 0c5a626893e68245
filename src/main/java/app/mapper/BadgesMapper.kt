/*
 * Converts a badges DTO into the domain Badges model, passing every image in the top-left,
 * bottom-left and prices lists through the injected ImageMapper.
 */
package app.mapper

import app.model.Badges
import digital.riag.appsolution.models.response.BadgesDTO
import mapping.BaseMapper

class BadgesMapper(private val imageMapper: ImageMapper) :
    BaseMapper() {

    fun toBadges(from: BadgesDTO): Badges {
        return Badges(
            topLeft = from.topLeft.map(imageMapper::toDomain),
            bottomLeft = from.bottomLeft.map(imageMapper::toDomain),
            prices = from.prices.map(imageMapper::toDomain),
        )
    }
}
