/*
 * Maps an availability DTO to AvailabilityInfo2 by copying its message and type, with no state.
 */
package app.mapper

import app.model.AvailabilityInfo2
import digital.riag.appsolution.models.response.AvailabilityInfoDTO
import mapping.BaseMapper

class AvailabilityType : BaseMapper() {
    companion object {
        fun toDomain(from: AvailabilityInfoDTO) = AvailabilityInfo2(from.message, from.type)
    }
}
