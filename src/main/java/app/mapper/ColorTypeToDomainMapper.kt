package app.mapper

import app.model.TextColorType
import digital.riag.appsolution.models.response.ColorTypeDTO
import mapping.BaseMapper

/** Maps a theme colour role by its name. */
class ColorTypeToDomainMapper : BaseMapper() {
    companion object {
        fun toDomain(from: ColorTypeDTO?): TextColorType? = from?.let { TextColorType.valueOf(it.name) }
    }
}
