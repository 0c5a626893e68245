/*
 * Maps an image DTO field by field. The instance method calls the companion's, so both give the
 * same Image.
 */
package app.mapper

import app.model.Image
import digital.riag.appsolution.models.response.ImageDTO
import mapping.BaseMapper

class ImageMapper : BaseMapper() {

    fun toDomain(from: ImageDTO) = Companion.toDomain(from)

    companion object {
        fun toDomain(from: ImageDTO) = Image(from.url, from.resizable, from.contentDescription, from.width, from.height)
    }
}
