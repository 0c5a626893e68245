/*
 * Maps a content page button DTO, copying style and text and mapping the optional link and user
 * confirmation only when present.
 */
package app.mapper

import app.model.ButtonModel
import digital.riag.appsolution.models.response.ContentPageButtonDTO
import mapping.BaseMapper

class ButtonMapper(private val userConfirmationMapper: UserConfirmationMapper) : BaseMapper() {

    fun toDomain(from: ContentPageButtonDTO) = ButtonModel(
        style = from.style,
        text = from.text,
        link = from.link?.let { LinkMapper.toDomain(it) },
        userConfirmation = from.userConfirmation?.let { userConfirmationMapper.toDomain(it) },
    )
}
