/*
 * Maps a user confirmation DTO to UserConfirmation, copying title, description and confirm button
 * title.
 */
package app.mapper

import app.model.UserConfirmation
import digital.riag.appsolution.models.response.UserConfirmationDTO
import mapping.BaseMapper

class UserConfirmationMapper : BaseMapper() {

    fun toDomain(from: UserConfirmationDTO) = UserConfirmation(from.title, from.description, from.confirmButtonTitle)
}
