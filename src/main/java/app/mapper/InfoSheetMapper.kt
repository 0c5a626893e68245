/*
 * Maps an info sheet DTO to BottomInfoSheet, passing title, description and buttons unchanged.
 */
package app.mapper

import app.model.BottomInfoSheet
import digital.riag.appsolution.models.ecom.response.InfoSheetDTO
import mapping.BaseMapper

class InfoSheetMapper : BaseMapper() {
    fun toDomain(from: InfoSheetDTO) = BottomInfoSheet(from.title, from.description, from.buttons)
}
